package app.ui.adapters

import android.view.View
import app.navigation.NavigationManager2
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item

class NavigationItemClickListener(val holder: QuickActionAdapter.QuickActionViewHolder, val item: Item) : View.OnClickListener {

	/**
	 * Creates the shared navigation manager on first use, then opens the item; the view's context
	 * must be an IFSActivityController.
	 */
	override fun onClick(v: View?) {
		if (null == NavigationManager2.instance)
			NavigationManager2.instance = NavigationManager2()

		NavigationManager2.instance?.openItem(holder.itemView.context as IFSActivityController, item)
	}
}
