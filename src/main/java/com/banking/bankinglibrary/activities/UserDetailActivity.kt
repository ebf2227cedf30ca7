/*
 * Shows the details of one UserAccessConfiguration.User, which it reads as a Parcelable under the
 * key from R.string.target. On first creation the user comes from the launching intent; on
 * recreation it comes from the saved state, and onSaveInstanceState writes it back under the same
 * key so it survives recreation. The activity registers with AppUtils on resume and unregisters on
 * pause, and records session and page-view analytics.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import androidx.core.app.NavUtils

/**
 * @usage Show User detail information.
 *
 */
open class UserDetailActivity : IFSActivityController() {

    /**
     * Stays null, with no error, when neither the intent nor the saved state holds the key.
     */
    private var user: UserAccessConfiguration.User? = null

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Refreshes the feature list before the user or the layout is loaded.
        AppUtils.refreshFeatureList()
        // Load Intent or Bundle
        user = if (savedInstanceState == null) {
            with(intent) {
                getParcelableExtra(AppUtils.getStringForId(R.string.target))
            }
        } else {
            savedInstanceState.getParcelable(AppUtils.getStringForId(R.string.target))
        }

        // Title
        actionBarWrapper.setTitle(AppUtils.getStringForId(R.string.user_details))
        // Start the viewer fragments

        setUpContentView(
            R.layout.user_detail_activity, intArrayOf(
                R.id.fragment_userdetail
            ), false
        )
    }

    /**
     * onCreateOptionMenu
     *
     * @param menu
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * onOptionsItemSelected
     *
     * @param item
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle menu item pressed
        return if (item.itemId == R.id.home) {
            //go up home
            NavUtils.navigateUpFromSameTask(this)
            // Returning true marks the up press as handled, so the superclass never sees it.
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * onPause
     */
    override fun onPause() {
        super.onPause()
        AppUtils.getInstance().unregister(this)
        SessionTracker.trackAppPause()
    }

    /**
     * onResume
     */
    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so this activity is registered only while in the
        // foreground.
        AppUtils.getInstance().register(this)
        SessionTracker.trackAppOpen(this)
        SessionTracker.trackPageView(AnalyticsPage.TRACK_APPROVAL_DETAILS_USERS)
    }

    /**
     * onSaveInstanceState
     *
     * @param savedInstanceState
     */
    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Uses the same key that onCreate reads, and a null user is saved as null.
        savedInstanceState.putParcelable(AppUtils.getStringForId(R.string.target), user)
    }
}
