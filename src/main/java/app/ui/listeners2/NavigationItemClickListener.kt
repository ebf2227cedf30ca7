/*
 * Opens a navigation item on click through the shared FeatureNavigationManager, which is created
 * if absent, with the fragment's activity cast to IFSActivityController.
 */
package app.ui.listeners2

import android.view.View
import androidx.fragment.app.Fragment
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import kotlin.jvm.internal.Ref

class NavigationItemClickListener(
    val fragment: Fragment,
    val item: Ref.ObjectRef<Item>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (FeatureNavigationManager.instance == null) {
            FeatureNavigationManager.instance = FeatureNavigationManager()
        }
        val navigationManager = FeatureNavigationManager.instance

        if (navigationManager != null) {
            navigationManager.openItem(fragment.activity as IFSActivityController, item.element)
        }
    }
}
