/*
 * Hosts the pending approvals list fragment and routes the results of the screens it launches back
 * into that fragment. Request code 2 returns one of two things. An out-of-band outcome builds a
 * BusinessApprovalDeclineInfoObj from the selected row and starts the decline request. MFA data
 * instead sends the decline with a VIP token or a biometric channel. Request code 501 returns an
 * updated row. Fingerprint status changes reach the fragment's onAuthResult only for one type and
 * error code pair, and the fragment itself is looked up lazily and cached.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.p2p.ui.SessionFragment
import fingerprint.AppEvent
import app.banking.helpers2.AppUtils as Utils
import app.ui.adapters.item.SelectableItem
import app.navigation.FeatureNavigationManager
import app.session.SessionDataHolder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj
import app.surface.EnumLookup

class ApprovalsActivity : IFSActivityController(),
    ApprovalsFragment.FingerprintStatusListener {
    override fun getNavItem(): FeatureNavigationManager.NavigationFeature? {
        return FeatureNavigationManager.NavigationFeature.BMA_APPROVAL
    }

    override fun onFingerprintStatusChanged(status: AppEvent) {
        // eventType holds an unboxed enum value where 0 stands for none
        val type = status.type
        // Only a non-zero type whose decremented value is 6, together with error code 7, is
        // forwarded; every other status is dropped.
        if (type != 0 && EnumLookup.decrement(type) == 6 && status.errorCode == 7) {
            val fragment: ApprovalsFragment? = this.fragment
            fragment?.onAuthResult(status)
        }
    }

    /**
     * Cache behind the fragment getter; null until the first lookup.
     */
    var approvalsFragment: ApprovalsFragment? = null

    val fragment: ApprovalsFragment?
        get() {
            // Looked up once from the fragment manager and reused afterwards; the cast does not
            // accept a missing fragment.
            if (this.approvalsFragment == null) {
                this.approvalsFragment = supportFragmentManager
                    .findFragmentById(R.id.fragment_pendingApprovals) as ApprovalsFragment
            }
            return this.approvalsFragment
        }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    // Set by ApprovalOOBActivity.finishWithResult; a result without this extra
                    // reads as false and takes the MFA branch.
                    val isBusinessDecline = intent.getBooleanExtra(
                        "oob_success_key",
                        false
                    )
                    if (isBusinessDecline) {
                        val transId =
                            intent.getStringExtra("trnxid_key")
                        val stateHandle =
                            intent.getStringExtra("state_handle_key")
                        val fragment = this.fragment
                        val row = fragment!!.selectedRow
                        // A null subtitle or status label falls back to an empty string, and the
                        // channel is PHONE only when the approval channel is enabled.
                        val infoObj = BusinessApprovalDeclineInfoObj(
                            Utils.getStringForId(R.string.fiid), SessionDataHolder.getDataStore()
                                .customerId,
                            row?.getSubtitle() ?: "",
                            fragment.getRowStatusLabel(row) ?: "",
                            fragment.getRowCategoryLabel(row),
                            if (Utils.isApprovalChannelEnabled()) "PHONE" else ""
                        )
                        infoObj.setTransactionID(transId)
                        infoObj.stateHandle = stateHandle
                        // Copies the cached-OOB flag from the session's businessApprovalDecline
                        // data.
                        infoObj.isOOBCached = (
                            SessionDataHolder.getDataStore()
                                .businessApprovalDecline
                                .isOobCached
                        )
                        fragment.startLoadingRequest(infoObj)
                    } else {
                        val mfaBioChannel = intent.getIntExtra(
                            Utils.getStringForId(R.string.mfa_bio_channel),
                            -1
                        )
                        // A missing mfa_bio_channel extra reads as -1 and selects the token path;
                        // 0 selects ANDROID_FINGERPRINT and any other value selects EYEPRINT_ID.
                        if (mfaBioChannel == -1) { // VIP
                            val vipToken =
                                intent.getStringExtra(Utils.getStringForId(R.string.di_vip_token))

                            val fragment = this.fragment
                            fragment!!.sendDeclineWithVipToken(vipToken)
                        } else {
                            // The consumer key and the alternate credentials must both be present,
                            // since they are passed with non-null assertions.
                            val consumerKey = intent.getStringExtra(
                                Utils.getStringForId(R.string.di_oob_consumerkey)
                            )
                            val altCredentials = intent.getStringExtra(
                                Utils.getStringForId(R.string.di_oob_altcredentials)
                            )
                            val fragment = this.fragment
                            fragment!!.sendDeclineWithOob(
                                if ((mfaBioChannel == 0))
                                    "ANDROID_FINGERPRINT"
                                else
                                    "EYEPRINT_ID",
                                consumerKey!!,
                                altCredentials!!
                            )
                        }
                    }
                }
            } else if ((resultCode == 5000)) {
                // Reached for request code 2 with result code 5000: the fragment shows the
                // token-setup-required error instead of sending anything.
                val fragment: SessionFragment? = this.fragment
                fragment!!.showErrorResource(
                    R.string.AlertMessage_TokenSetup_Required,
                    R.string.AlertTitle_TokenSetup_Required
                )
            }
        } else if (requestCode == 501) {
            // Request code 501 carries an updated row under the target key; a missing row leaves
            // the list unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    val selectedRow: SelectableItem? =
                        intent.getParcelableExtra<Parcelable>(Utils.getStringForId(R.string.target)) as SelectableItem?
                    val fragment = this.fragment
                    if (selectedRow != null) {
                        fragment!!.updateSelectedRow(selectedRow)
                    }
                }
            }
        } else {
            // Any other request code is left to the base controller.
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    public override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        Utils.refreshFeatureList()

        val approvalsActivityLayout = R.layout.approvals_activity
        actionBarWrapper.setTitleRes(R.string.pending_approvals_screen_title)
        actionBarWrapper.setMainItemVisible(0)
        // True only when opened from the bottom navigation menu; a missing extra counts as false.
        isTransitionPending = getIntent()
            .getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        actionBarWrapper.homeUpEnabled = !isTransitionPending // Remove back click home button
        actionBarWrapper.applyHomeOptions()
        setUpContentView(
            approvalsActivityLayout, intArrayOf(R.id.fragment_pendingApprovals),
            false
        )
    }

    override fun onPause() {
        super.onPause()

        Utils.getInstance().unregister(this)
        SessionTracker.trackAppPause()
    }

    override fun onResume() {
        super.onResume()
        SessionTracker.trackAppOpen(this)
        SessionTracker.trackPageView(AnalyticsPage.TRACK_APPROVALS)
    }
}
