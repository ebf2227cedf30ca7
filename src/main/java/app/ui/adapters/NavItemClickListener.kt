package app.ui.adapters

import android.view.View
import app.navigation.NavigationManager2
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item

/**
 * Opens the bound Item through the shared NavigationManager2 when the landing page row is tapped.
 */
class NavItemClickListener(
    val holder: LandingPageAdapter.LandingPageViewHolder,
    val item: Item,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Creates the shared NavigationManager2 lazily on first click; this check-then-set is not
        // synchronized, so it relies on clicks arriving on the main thread.
        if (NavigationManager2.instance == null)
            NavigationManager2.instance = NavigationManager2()
        NavigationManager2.instance?.let {
            // The hosting activity is expected to be an IFSActivityController
            it.openItem(holder.itemView.context as IFSActivityController, item)
        }
    }
}
