/*
 * Shows the detail screen for one approval item. On a fresh launch the item comes from a
 * parcelable intent extra; after recreation it comes from the saved bundle. Its numeric type picks
 * both the title label and the analytics page reported on resume. onSaveInstanceState writes the
 * item back under the same string-resource key, so the item survives recreation. Bus registration
 * is paired: onResume registers with the shared Utils instance and onPause unregisters.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.banking.helpers2.AppUtils as Utils
import app.ui.adapters.item.SelectableItem
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import androidx.core.app.NavUtils

class ApprovalDetailActivity : IFSActivityController() {

    /**
     * Null when neither the intent nor the saved bundle carries the item; then no type label is
     * chosen and no page view is tracked.
     */
    var approval: SelectableItem? = null

    override fun getNavItem(): FeatureNavigationManager.NavigationFeature? {
        return FeatureNavigationManager.NavigationFeature.BMA_APPROVAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.refreshFeatureList()

        // A null bundle means a fresh launch, so the item is read from the intent; otherwise the
        // copy written by onSaveInstanceState is used, under the same key on both paths.
        if (savedInstanceState == null) {
            val intent = intent
            approval = intent.getParcelableExtra<Parcelable>(Utils.getStringForId(R.string.target)) as SelectableItem?
        } else {
            approval =
                savedInstanceState.getParcelable<Parcelable>(Utils.getStringForId(R.string.target)) as SelectableItem?
        }

        val stringResId = R.string.approval_details_title
        var typeLabel: String? = null
        // Types 0, 1 and 2 map to payment, template and user; any other type or a null item leaves
        // typeLabel null, and that null is still passed to the format call.
        when (approval?.getType()) {
            0 -> typeLabel = Utils.getStringForId(R.string.payment)
            1 -> typeLabel =
                Utils.getStringForId(R.string.template)

            2 -> typeLabel = Utils.getStringForId(R.string.user)
        }
        val title = Utils.getFormattedString(stringResId, typeLabel)
        actionBarWrapper.setTitle(title)

        setUpContentView(
            R.layout.approval_detail_activity,
            intArrayOf(R.id.fragment_approvaldetail),
            false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        Utils.getInstance().unregister(this)
        SessionTracker.trackAppPause()
    }

    override fun onResume() {
        super.onResume()
        Utils.getInstance().register(this)
        SessionTracker.trackAppOpen(this)

        // Uses the same 0/1/2 mapping as the title in onCreate, so the title and the tracked page
        // agree; other types report no page view.
        when (approval?.getType()) {
            0 -> SessionTracker.trackPageView(
                AnalyticsPage.TRACK_APPROVAL_DETAILS_PAYMENTS
            )

            1 -> SessionTracker.trackPageView(
                AnalyticsPage.TRACK_APPROVAL_DETAILS_TEMPLATES
            )

            2 -> SessionTracker.trackPageView(
                AnalyticsPage.TRACK_APPROVAL_DETAILS_USERS
            )
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.putParcelable(Utils.getStringForId(R.string.target), approval as Parcelable?)
    }
}
