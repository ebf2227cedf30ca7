/*
 * Opens the given navigation item through the shared navigation manager when clicked.
 */
package app.ui.adapters

import android.view.View
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item

class NavigationItemClickListener(val holder: QuickActionAdapter.QuickActionViewHolder, val item: Item) : View.OnClickListener {

	override fun onClick(v: View?) {
		// Creates the manager on first use; the row's context must be an IFSActivityController or
		// the cast throws.
		if (null == FeatureNavigationManager.instance)
			FeatureNavigationManager.instance = FeatureNavigationManager()

		FeatureNavigationManager.instance?.openItem(holder.itemView.context as IFSActivityController, item)
	}
}
