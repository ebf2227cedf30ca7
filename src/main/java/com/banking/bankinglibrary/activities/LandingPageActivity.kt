/*
 * Shows a landing page whose content is a MenuFragment for the menu group named in the MENU_GROUP
 * intent extra. When that group resolves through the shared FeatureNavigationManager to a
 * SectionItem, its label is shown as a message. The group name is passed to the fragment as an
 * argument either way.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import app.navigation.FeatureNavigationManager
import app.ui.listeners2.MenuFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import androidx.fragment.app.FragmentTransaction

class LandingPageActivity() : IFSActivityController() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch from the bottom navigation menu disables the home-up button, as on the
        // approvals screen.
        isTransitionPending = getIntent()
            .getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        actionBarWrapper.homeUpEnabled = !isTransitionPending // Remove back click home button
        actionBarWrapper.applyHomeOptions()

        showDialogById(0)
        val mainLayout = com.banking.bankinglibrary.R.layout.landing_page_activity_layout
        setUpContentView(
            mainLayout, intArrayOf(com.banking.bankinglibrary.R.id.landing_page_fragment),
            false
        )
        val landingPageFragment = com.banking.bankinglibrary.R.id.landing_page_fragment
        val menuFragment = MenuFragment()
        val menuGroup = intent.getStringExtra("MENU_GROUP")
        var item: Item? = null
        if (menuGroup != null) {
            // Creates the shared manager on first use so getItemById has an instance to query.
            if (FeatureNavigationManager.instance == null) FeatureNavigationManager.instance =
                FeatureNavigationManager()
            val manager = FeatureNavigationManager.instance
            if (manager != null) {
                item = manager.getItemById(menuGroup)
            }
        }
        (item as? SectionItem)?.let { showMessage(it.fetchLabel()) }
        val args = Bundle()
        // The group is passed through even when it is null, in which case the fragment receives a
        // null argument.
        args.putString("MENU_GROUP", menuGroup)
        menuFragment.setArguments(args)
        putFragment(menuFragment, landingPageFragment)

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(landingPageFragment, menuFragment)
        transaction.commit()
    }
}
