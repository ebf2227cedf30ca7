package app.ui.adapters

import android.view.View
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item

/**
 * Opens the bound Item through the shared FeatureNavigationManager when the landing page row is tapped.
 */
class NavItemClickListener(
    val holder: LandingPageAdapter.LandingPageViewHolder,
    val item: Item,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Creates the shared FeatureNavigationManager lazily on first click; this check-then-set is not
        // synchronized, so it relies on clicks arriving on the main thread.
        if (FeatureNavigationManager.instance == null)
            FeatureNavigationManager.instance = FeatureNavigationManager()
        FeatureNavigationManager.instance?.let {
            // The hosting activity is expected to be an IFSActivityController
            it.openItem(holder.itemView.context as IFSActivityController, item)
        }
    }
}
