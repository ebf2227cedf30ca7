/*
 * Hosts the out-of-band verification step for approving or declining an approval item, with a
 * header fragment and an ApprovalOOBInitiateFragment. Otto bus events drive the flow. Picking a
 * contact hands off to P2POOBPollingActivity with the transaction id and state handle.
 * No-destination and service-error events end the activity through finishWithResult, and dialog
 * confirmation events either log out or cancel. onResume gives the fragment its request info
 * objects and resolves a pending destination before registering on the bus, and onPause
 * unregisters. approval and trnxId survive recreation through the saved bundle.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import model.BlankRecord
import model.ContactState
import model.DisabledFlag
import model.FalseFlag
import app.banking.helpers2.AppUtils as Utils
import app.ui.adapters.item.SelectableItem
import app.p2p.P2POobErrorEnum
import app.session.SessionDataHolder
import app.dialog.MultiButtonConfirmationDialogFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApprovalOOBInitiateFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.events.OOBDialogConfirmationEvent
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj
import com.squareup.otto.Subscribe

class ApprovalOOBActivity : IFSActivityController() {

    /**
     * Parcelable approval item; its type and its isRemovable/isExpanded flags decide the screen
     * title.
     */
    var approval: SelectableItem? = null
    /**
     * Transaction id copied into the polling intent, into every result from finishWithResult, and
     * into the high-risk info object built in onResume.
     */
    var trnxId: String? = null
    /**
     * Stays null when approval is null or when neither flag is set; it is forwarded to the polling
     * screen as its title.
     */
    var screenTitle: String? = null

    @Subscribe
    fun OnOOBStartPolling(event: ContactState) {
        val intent: Intent = Intent(this@ApprovalOOBActivity, P2POOBPollingActivity::class.java)
        // FLAG_ACTIVITY_FORWARD_RESULT hands the result set by the polling activity back to
        // whoever started this activity. That is why this activity finishes right after starting
        // it.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        val contact = event.contact
        intent.putExtra("oob_phone_number_key", contact.getContactInfo())
        intent.putExtra("oob_protocol_key", contact.getProtocol())
        intent.putExtra("oob_contact_id_key", contact.getIDType())
        intent.putExtra(
            "oob_country_code_key", contact.getCountryCode()
        )
        intent.putExtra("trnxid_key", this@ApprovalOOBActivity.trnxId)
        intent.putExtra(
            "state_handle_key",
            this@ApprovalOOBActivity.stateHandle
        )
        intent.putExtra(Utils.getStringForId(R.string.title_id), screenTitle)

        this@ApprovalOOBActivity.startActivity(intent)
        this@ApprovalOOBActivity.finish()
    }

    @Subscribe
    fun cannotAccessNumbers(event: BlankRecord?) {
        // The dialog carries result code 2, so its OK button comes back through
        // onDialogConfirmation as a cancel.
        val fragment =
            MultiButtonConfirmationDialogFragment.newInstance(
                Utils.getStringForId(R.string.p2p_on_hold_title),
                Utils.getStringForId(R.string.p2p_on_hold_msg),
                Utils.getStringForId(R.string.AlertButton_OK),
                OOBDialogConfirmationEvent(2),
                null, null
            )
        fragment.show(supportFragmentManager, ApprovalOOBActivity::class.java.name)
    }

    /**
     * Read from the session settings on every access, so each intent gets the value current at
     * that moment.
     */
    val stateHandle: String?
        get() = SessionDataHolder.getDataStore().settings[Utils.getStringForId(R.string.intuit_ifs_statehandle)]

    /**
     * Returns true for the home id; any other id falls back to the base controller's answer.
     */
    override fun isHandled(id: Int): Boolean {
        when (id) {
            R.id.home -> return true
        }
        return super.isHandled(id)
    }

    /**
     * Always sets RESULT_OK, even on failure, so the caller must read oob_success_key and
     * oob_error_type_key to tell the outcomes apart. ApprovalsActivity branches on
     * oob_success_key.
     */
    fun finishWithResult(isSuccess: Boolean, errorType: P2POobErrorEnum?) {
        val data = Intent()
        data.putExtra("oob_success_key", isSuccess)
        data.putExtra("trnxid_key", trnxId)
        data.putExtra("state_handle_key", stateHandle)
        data.putExtra("oob_error_type_key", errorType)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data is forwarded; any other result leaves this activity
        // open.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                data.getStringExtra(Utils.getStringForId(R.string.mfa_status))
                data.getStringExtra(Utils.getStringForId(R.string.di_vip_token))

                // The received intent is passed on unchanged as this activity's own result.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    public override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        if (savedState == null) {
            val intent = getIntent()
            this.approval = intent.getParcelableExtra<Parcelable>(Utils.getStringForId(R.string.target)) as SelectableItem?
            this.trnxId =
                intent.getStringExtra(Utils.getStringForId(R.string.approval_oob_trnx_id_key))
        } else {
            this.approval = savedState.getParcelable<Parcelable>(Utils.getStringForId(R.string.target)) as SelectableItem?
            this.trnxId =
                savedState.getString(Utils.getStringForId(R.string.approval_oob_trnx_id_key))
        }

        val approvalOOBActivityLayout = R.layout.approval_oob_activity
        val approvalOOBFragmentListID = R.id.fragment_ApprovalOOBFragment
        val approvalOOBHeaderfragment = R.id.fragment_ApprovalOOBHeader

        actionBarWrapper.homeUpEnabled = true
        actionBarWrapper.applyHomeOptions()
        // With no approval the title stays null.
        if (approval != null) {
            val approvalType = approval!!.getType()
            var typeLabel: String? = null
            when (approvalType) {
                0 -> typeLabel = Utils.getStringForId(R.string.payment)
                1 -> typeLabel =
                    Utils.getStringForId(R.string.template)

                2 -> typeLabel = Utils.getStringForId(R.string.user)
            }

            // isRemovable is checked first: when both flags are set, the approve title is used.
            if (approval!!.isRemovable()) {
                screenTitle = Utils.getFormattedString(R.string.approve_title, typeLabel)
            } else if (approval!!.isExpanded()) {
                screenTitle = Utils.getFormattedString(R.string.decline_title, typeLabel)
            }
        }
        actionBarWrapper.setTitle(screenTitle)
        actionBarWrapper.setMainItemVisible(0)

        setUpContentView(
            approvalOOBActivityLayout,
            intArrayOf(approvalOOBHeaderfragment, approvalOOBFragmentListID),
            false
        )
    }

    @Subscribe
    fun onDialogConfirmation(event: OOBDialogConfirmationEvent) {
        val resultCode = event.oobResultCode
        // Code 1 logs out and code 2, which comes from the cannotAccessNumbers dialog, cancels;
        // any other code is ignored.
        when (resultCode) {
            1 -> logout()
            2 -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Checks the event's own key code and turns Back into up-navigation to the parent instead
        // of the default finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            androidx.core.app.NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe
    fun onOOBNoDestinations(event: DisabledFlag) {
        // event.enabled becomes the success flag, paired with the no-destinations error type; the
        // service-error handler below works the same way.
        finishWithResult(event.enabled, P2POobErrorEnum.OOB_NO_DESTINATIONS)
    }

    @Subscribe
    fun onOOBRequestError(event: FalseFlag) {
        finishWithResult(event.enabled, P2POobErrorEnum.OOB_SERVICE_ERROR)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                androidx.core.app.NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Utils.getInstance().unregister(this)

        super.onPause()
    }

    override fun onResume() {
        // The fragment must already be in the layout set up in onCreate, because the cast does not
        // accept null.
        var fragment = supportFragmentManager
            .findFragmentById(R.id.fragment_ApprovalOOBFragment) as ApprovalOOBInitiateFragment

        val destinationsInfo = OOBDestinationsInfoObj()

        destinationsInfo.setFICustomerId(SessionDataHolder.getDataStore().userId)


        fragment!!.baseInfo = destinationsInfo

        fragment.destinationContainer
        // When the fragment holds a pending destination id type, a contact whose getIDType equals
        // it is searched for, call contacts first.
        if (!TextUtils.isEmpty(fragment.selectedDestination)) {
            val destinationIdType = fragment.selectedDestination

            val container = fragment.destinationContainer
            if (!TextUtils.isEmpty(destinationIdType)) {
                val callMap = container!!.callMap

                val callIt = callMap.values.iterator()
                // Each candidate is assigned, then cleared if its id type differs, so the loop
                // stops at the first match. If selectedContact was already set, the loop does not
                // run at all.
                while (fragment.selectedContact == null && callIt.hasNext()) {
                    fragment.selectedContact = callIt.next()
                    if (!TextUtils.equals(destinationIdType, fragment.selectedContact
                            ?.getIDType())
                    ) {
                        fragment.selectedContact = null
                    }
                }

                // SMS contacts are searched only when no call contact matched.
                if (fragment.selectedContact == null) {
                    val smsMap = container.smsMap

                    val smsIt = smsMap.values.iterator()
                    while (fragment.selectedContact == null && smsIt.hasNext()) {
                        fragment.selectedContact = smsIt.next()
                        if (!TextUtils.equals(destinationIdType,
                                fragment.selectedContact?.getIDType())
                        ) {
                            fragment.selectedContact = null
                        }
                    }
                }
            }

            // The pending destination is cleared whether or not a match was found, so the search
            // runs once per selection.
            fragment.selectedDestination = null
        }

        fragment.populateNumberRows()
        // Built anew on every resume from the current trnxId and the session's user id.
        val highRiskInfo = InitOOBHighRiskInfoObj()
        highRiskInfo.setTrnxId(trnxId)

        highRiskInfo.setFICustomerId(SessionDataHolder.getDataStore().userId)

        fragment.initInfoObj = highRiskInfo

        // Registering last means bus events reach this activity only after the fragment holds both
        // info objects.
        Utils.getInstance().register(this)
        super.onResume()
    }

    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)


        savedState.putParcelable(Utils.getStringForId(R.string.target), approval as Parcelable?)
        savedState.putString(Utils.getStringForId(R.string.approval_oob_trnx_id_key), trnxId)
    }
}
