/*
 * Shows the user access screen: it sets the title, opens a dialog and the user access fragment
 * layout, and reports app pause, app open and the user access page view to SessionTracker.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.banking.helpers2.AppUtils
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController

/**
 * @usage Show User Access information.
 *
 */
class UserAccessActivity : IFSActivityController() {

    override fun getNavItem(): FeatureNavigationManager.NavigationFeature {
        // Marks this screen as the user access feature for navigation.
        return FeatureNavigationManager.NavigationFeature.BMA_USER_ACCESS;
    }

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Title
        actionBarWrapper.setTitleRes(R.string.user_access_screen_title)
        showDialogById(0)
        setUpContentView(R.layout.user_access_activity, intArrayOf(R.id.fragment_userAccess), false);
    }

    /**
     * onCreateOptionMenu
     *
     * @param menu
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Returns true so the menu built by the superclass is shown.
        return true
    }

    /**
     * onPause
     */
    override fun onPause() {
        super.onPause()
        // Unregisters from AppUtils and records the pause each time the screen leaves the
        // foreground.
        AppUtils.getInstance().unregister(this)
        SessionTracker.trackAppPause()
    }

    /**
     * onResume
     */
    override fun onResume() {
        super.onResume()
        SessionTracker.trackAppOpen(this)
        SessionTracker.trackPageView(AnalyticsPage.TRACK_USER_ACCESS)
    }
}
