/*
 * Opens a navigation item on click. It creates the shared FeatureNavigationManager instance first
 * if none exists yet.
 */
package app.ui.adapters

import android.view.View
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item

class ItemClickListener(val holder: MoreSectionAdapter.SectionItemHolder,
    val item: Item) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (FeatureNavigationManager.instance == null)
            FeatureNavigationManager.instance = FeatureNavigationManager()
        // The holder's view context must implement IFSActivityController, or this cast throws.
        FeatureNavigationManager.instance
                ?.openItem((holder.itemView.context as IFSActivityController), item)
    }
}
