/*
 * Shows the out-of-band approval choices (text, call, security-code and fingerprint rows built
 * from the shared OOBDestinationDataContainer) and starts the flow the user picks. Tapping a text
 * or call row stores the chosen ContactInfo and sends an init request through startInitOob, and
 * currentRequestId records which request is in flight so the error and login callbacks can tell
 * which one they are answering. Outcomes become events through sendEvent, which posts them only
 * while the fragment is resumed and otherwise parks them in ApprovalOobConstants.pendingState for
 * onResume to deliver. Fingerprint approval opens a dialog, starts FingerprintPresenter
 * authentication and handles the results in onAuthResult. State that must survive recreation is
 * written in onSaveInstanceState and read back in onCreateView and onActivityCreated.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalOOBActivity
import com.banking.bankinglibrary.activities.SecurityCodeActivity
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo
import com.banking.bankinglibrary.model.request.BaseRequestCreator
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj
import app.surface.EnumLookup
import app.ui.listeners2.ApprovalOobConstants
import app.ui.listeners2.ApprovalOobDismissListener
import app.ui.listeners2.ApprovalOobFinishAction
import app.banking.helpers2.AppUtils
import app.banking.helpers2.PreferenceUtils
import app.p2p.ui.SessionFragment
import app.analytics.AnalyticsPage
import app.analytics.SessionTracker
import app.session.AppSession
import app.ui.adapters.item.SelectableItem
import app.vault.FingerprintVault
import app.vault.VaultFactory
import fingerprint.AppEvent
import fingerprint.FingerprintHelper
import fingerprint.FingerprintPresenter
import model.BlankRecord
import model.DisabledFlag
import model.ContactState
import model.FalseFlag
import app.sso.BankingUtils
import java.io.Serializable
import java.util.Locale

class ApprovalOOBInitiateFragment : SessionFragment(), FingerprintPresenter.ResultCallback {
    /**
     * Id of the request in flight. It is set to -1 once its error or login callback has run, so
     * later callbacks fall through to the default branches.
     */
    var currentRequestId = 0
    /**
     * Built and shown by the scan-fingerprint click. dismissFingerprintDialog only closes it while
     * it is showing.
     */
    var fingerprintDialog: Dialog? = null
    /**
     * Content view of the fingerprint dialog. showFingerprintMessage writes into it, so the scan
     * button must have been clicked and inflated it before any fingerprint message is shown.
     */
    var dialogView: View? = null
    var authId: String? = null
    /**
     * True between onResume and onPause. sendEvent reads it to choose between posting an event and
     * queueing it.
     */
    var resumed = false
    /**
     * Set only by handleErrorResponse on a 404 for the destinations request. It is saved, restored
     * and reset in onCreateView.
     */
    var userNotFound = false
    var baseInfo: BaseInfoObj? = null
    /**
     * Request template that startInitOob fills from selectedContact before sending. While it is
     * null, startInitOob does nothing.
     */
    var initInfoObj: InitOOBwithDestInfoObj? = null
    /**
     * ContactInfo taken from the tag of the clicked text or call button. Only its idType is saved
     * across recreation.
     */
    var selectedContact: ContactInfo? = null
    var selectedDestination: String? = null
    /**
     * Item being approved, read from the host intent or from saved state. isRemovable switches the
     * screen to the token-only or finish path, and isEditable, isExpanded and type choose the
     * fingerprint dialog title.
     */
    var target: SelectableItem? = null
    /**
     * Stays -1 until a fingerprint lockout is recorded in onAuthResult.
     */
    @JvmField
    var fingerprintErrorCode = -1
    /**
     * Request code passed to startActivityForResultWithCaller in the ordinal 0 branch of
     * onAuthResult.
     */
    val activityRequestCode = 9002
    /**
     * Returning false for REQUEST_OOB_DESTINATIONS and REQUEST_INIT_OOB_HIGH_RISK means this fragment has turned the error into an event
     * itself; for any other id it returns true.
     */
    override fun shouldHandleNetworkError(): Boolean {
        when (currentRequestId) {
            // get destinations request
            BaseRequestCreator.REQUEST_OOB_DESTINATIONS -> {
                AppUtils.logMessage("SSW", "Error on get Destinations")
                // userNotFound is set from a 404 in handleErrorResponse, so a missing user disables the
                // screen instead of raising a generic error.
                if (userNotFound == false) {
                    sendEvent(FalseFlag(currentRequestId))
                } else {
                    sendEvent(DisabledFlag())
                }
                // Clearing the id means any repeat call for the same failure returns true from the
                // default path.
                currentRequestId = -1
                return false
            }
            // init OOB request
            BaseRequestCreator.REQUEST_INIT_OOB_HIGH_RISK -> {
                AppUtils.logMessage("SSW", "Error on Init OOB")
                sendEvent(FalseFlag(currentRequestId))
                currentRequestId = -1
                return false
            }
        }
        return true
    }

    /**
     * Handles a login-required reply to the request in flight. For destinations, either the
     * activity finishes or the rows are built. For init, the selected contact is sent on as a
     * ContactState event.
     */
    override fun onLoginRequired() {
        when (currentRequestId) {
            BaseRequestCreator.REQUEST_OOB_DESTINATIONS -> {
                currentRequestId = -1
                val dataContainer = destinationContainer
                // A removable target with no VIP token leaves this screen with nothing to offer,
                // so the activity finishes with result code 5000 instead of building rows.
                if (target != null && target!!.isRemovable && dataContainer.vipToken == null) {
                    requireActivity().setResult(5000)
                    requireActivity().finish()
                } else {
                    populateNumberRows()
                }
            }
            BaseRequestCreator.REQUEST_INIT_OOB_HIGH_RISK -> {
                currentRequestId = -1
                if (selectedContact != null) {
                    sendEvent(ContactState(selectedContact!!))
                }
            }
        }
    }

    override fun handleErrorResponse(msg: Message) {
        AppUtils.logMessage("OOB Initiate Service Error", msg.toString())
        // This runs before super.handleErrorResponse so that userNotFound is already set when
        // shouldHandleNetworkError reads it.
        if (currentRequestId == BaseRequestCreator.REQUEST_OOB_DESTINATIONS) {
            // msg.arg2 selects the error container that AppSession holds for this failure.
            val errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2)
            if (404 == errorContainer.httpStatusCode) {
                AppUtils.logMessage("OOB Initiate Service Error",
                        errorContainer.statusMessage.toString() + " " + errorContainer.httpStatusCode)
                userNotFound = true
            }
        }
        super.handleErrorResponse(msg)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectedContact != null) {
            // Only the contact's idType is saved, and onActivityCreated restores it into
            // selectedDestination, not selectedContact.
            outState.putString("initiate_bbo_selected_destination_key", selectedContact!!.idType)
        }
        outState.putInt("current_request_id_key", currentRequestId)
        outState.putBoolean("user_not_found_key", userNotFound)
        // Saving the queued event lets an event raised while paused survive recreation.
        // onActivityCreated restores it only if the static slot is empty.
        outState.putSerializable("initiate_oob_unsent_event_key", ApprovalOobConstants.pendingState)
        outState.putString(AppUtils.getStringForId(R.string.auth_id), authId)
        outState.putParcelable(AppUtils.getStringForId(R.string.target), target as Parcelable?)
    }

    /**
     * Adds the security-code row. Its button is routed to the btn_enter_security_code branch of
     * onClick, and the layout must be non-null.
     */
    fun addVipTokenRow(layout: LinearLayout?) {
        val vipRow = layoutInflater.inflate(R.layout.mfa_vip_token_row, null)
        val enterSecurityCode = vipRow.findViewById<View>(R.id.btn_enter_security_code) as Button
        enterSecurityCode.setOnClickListener(this)
        layout!!.addView(vipRow)
    }

    override fun onAuthResult(event: AppEvent) {
        // Events of type 0 are ignored. Every other type is mapped through EnumLookup.decrement
        // before dispatch.
        val state = event.type
        if (state != 0) {
            // the state is handled by its ordinal
            when (EnumLookup.decrement(state)) {
                0 -> {
                    dismissFingerprintDialog()
                    startActivityForResultWithCaller(activityRequestCode)
                }
                4 -> {
                    dismissFingerprintDialog()
                    val fingerprintVault = VaultFactory.getVault(FingerprintVault::class.java) as FingerprintVault
                    // The uuid and vault key are read with the same (false, 1) arguments as the
                    // values fetched below. The vault is opened only when the uuid is non-empty.
                    val biometricKey = PreferenceUtils.getString(BankingUtils.getBioUuidKey(false, 1))
                    if (!TextUtils.isEmpty(biometricKey) && fingerprintVault.openVault(PreferenceUtils.getString(BankingUtils.getBioVaultKey(false, 1)), biometricKey)) {
                        val consumerKey = fingerprintVault.getValue(BankingUtils.keyName(false, 1))
                        val altCredential = fingerprintVault.getValue(BankingUtils.getAlternateCredentialKey(false, 1))
                        // The activity finishes only when both stored values are non-empty.
                        // Otherwise the dialog is already dismissed and the screen stays open.
                        if (consumerKey.length > 0 && altCredential.length > 0) {
                            val intent = Intent()
                            intent.putExtra(AppUtils.getStringForId(R.string.mfa_bio_channel), 0)
                            intent.putExtra(AppUtils.getStringForId(R.string.di_oob_consumerkey), consumerKey)
                            intent.putExtra(AppUtils.getStringForId(R.string.di_oob_altcredentials), altCredential)
                            // The result carries channel 0 with the consumer key and alternate
                            // credential.
                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            requireActivity().finish()
                        }
                    }
                }
                5 -> dismissFingerprintDialog()
                6 -> {
                    // A lockout records the code, cancels authentication and shows the
                    // too-many-attempts text. A cancel error shows nothing, and any other error
                    // shows the event's own message.
                    if (event.errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                        fingerprintErrorCode = FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        FingerprintPresenter.getInstance().cancelAuthentication()
                        val errorMessage = AppUtils.getStringForId(R.string.fingerprint_too_many_attempts)
                        showFingerprintMessage(errorMessage)
                    } else if (event.errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        showFingerprintMessage(event.statusMessage)
                    }
                }
                7 -> showFingerprintMessage(event.statusMessage)
                8 -> {
                    val failMessage = AppUtils.getStringForId(R.string.fingerprint_authentication_failure)
                    showFingerprintMessage(failMessage)
                }
                9 -> {
                    val fingerprintPresenter = FingerprintPresenter.getInstance()
                    // Presenter preferences are cleared, and the replacement text depends on
                    // whether fingerprint is still available. The text is only stored on the event
                    // before the dialog is dismissed.
                    fingerprintPresenter.clearPreferences()
                    if (FingerprintHelper.getInstance().isFingerprintAvailable) {
                        event.statusMessage = AppUtils.getStringForId(R.string.fingerprint_authentication_key_invalidated_new_enroll)
                    } else {
                        event.statusMessage = AppUtils.getStringForId(R.string.fingerprint_authentication_key_invalidated_none)
                    }
                    dismissFingerprintDialog()
                }
            }
        }
    }

    /**
     * Does nothing when no dialog has been created or the dialog is already hidden.
     */
    fun dismissFingerprintDialog() {
        if (fingerprintDialog != null && fingerprintDialog!!.isShowing == true) {
            fingerprintDialog!!.dismiss()
        }
    }

    val destinationContainer: OOBDestinationDataContainer
        get() = AppSession.getInstance().dataContainers[OOBDestinationDataContainer::class.java.name] as OOBDestinationDataContainer

    /**
     * Results come back through handleErrorResponse, shouldHandleNetworkError or onLoginRequired,
     * each keyed on the currentRequestId set here.
     */
    fun startInitOob() {
        if (initInfoObj != null) {
            if (selectedContact != null) {
                initInfoObj!!.channelType = selectedContact!!.protocol
                initInfoObj!!.idType = selectedContact!!.idType
                initInfoObj!!.contactInfo = selectedContact!!.contactInfo
                // The request's own type becomes the in-flight id. The error callbacks compare it
                // with REQUEST_INIT_OOB_HIGH_RISK.
                currentRequestId = initInfoObj!!.requestType
                startLoadingRequest(initInfoObj)
            } else {
                AppUtils.logMessage(ApprovalOobConstants.TAG, "OOB Error, Missing get init OOB info obj. Did you call setInitInfoObj?")
            }
        }
    }

    /**
     * Sends the event now if the fragment is resumed, otherwise queues it for later.
     */
    fun sendEvent(event: Serializable?) {
        if (event != null) {
            if (!resumed) {
                // Only one event can be queued, so a newer unsent event overwrites an older one.
                ApprovalOobConstants.pendingState = event
            } else {
                // The slot is cleared before posting so that onResume does not deliver the same
                // event a second time.
                ApprovalOobConstants.pendingState = null
                AppUtils.getInstance().post(event)
            }
        }
    }

    /**
     * Builds the choice rows from destinationContainer. With no display numbers it sends
     * DisabledFlag instead, and a fingerprint row may be appended after the number or token rows.
     */
    fun populateNumberRows() {
        val cantAccessOOb = findViewSafe(R.id.btn_cant_access) as Button
        cantAccessOOb.visibility = View.GONE
        val displayNumberList = destinationContainer.displayNumberList
        var displaySize = 0
        if (null != displayNumberList) {
            displaySize = displayNumberList.size
        }
        if (displaySize > 0) {
            // With a single number the padding view is hidden.
            if (displaySize <= 1) {
                val paddingView = findViewSafe<View>(R.id.layout_padding)
                paddingView.visibility = View.INVISIBLE
            }
            //iterate through the numbers
            val dataContainer = destinationContainer
            val callMap = dataContainer.callMap
            val smsMap = dataContainer.smsMap
            val displayList = dataContainer.displayNumberList
            val layout = findViewSafe(R.id.number_row_layout) as LinearLayout?
            if (target != null && target!!.isRemovable) {
                if (dataContainer.vipToken != null) {
                    addVipTokenRow(layout)
                } else {
                    ApprovalOobFinishAction(this)
                }
            } else if (!displayList.isEmpty() && null != layout) {
                // Rows are rebuilt from scratch, so calling this again does not duplicate number
                // rows.
                layout.removeAllViews()
                for (displayNumber in displayList) {
                    var number = displayNumber
                    var smsInfo = smsMap[number]
                    var callInfo = callMap[number]
                    // A number found in neither map is replaced by the token row when a token
                    // exists. For example, with numbers [A, B], A only in smsMap and a token
                    // present, the result is A's row followed by the token row. With no token,
                    // that number gets a row with both buttons disabled.
                    if (smsInfo == null && callInfo == null && dataContainer.vipToken != null) {
                        addVipTokenRow(layout)
                        continue
                    }
                    val numberRow = layoutInflater.inflate(R.layout.mfa_number_row, null)
                    val sendToTextButton = numberRow.findViewById<View>(R.id.btn_txtme) as Button
                    val textButtonDescription: String
                    if (smsInfo != null) {
                        sendToTextButton.setOnClickListener(this)
                        sendToTextButton.tag = smsInfo
                        sendToTextButton.isEnabled = true
                        textButtonDescription = resources.getString(R.string.enabled_text_btn)
                    } else {
                        sendToTextButton.isEnabled = false
                        textButtonDescription = resources.getString(R.string.disabled_text_btn)
                    }
                    sendToTextButton.contentDescription = textButtonDescription
                    val callButton = numberRow.findViewById<View>(R.id.btn_callme) as Button
                    if (callInfo != null) {
                        callButton.setOnClickListener(this)
                        callButton.tag = callInfo
                        callButton.isEnabled = true
                    } else {
                        callButton.isEnabled = false
                    }
                    // The text entry wins over the call entry for the shown text. The display
                    // string, used as the map key, is replaced by that entry's contactInfo when it
                    // is non-empty.
                    val idButtonInfo = if (smsInfo != null) smsInfo else callInfo
                    if (idButtonInfo != null && !TextUtils.isEmpty(number)) {
                        number = idButtonInfo.contactInfo
                    }
                    val phoneNumber = numberRow.findViewById<View>(R.id.txt_phone_num) as TextView
                    phoneNumber.text = number
                    layout.addView(numberRow)
                }
            }
            val userId = PreferenceUtils.getHashedUsername()
            // The per-user preferences file is named from the hashed username. The fingerprint row
            // needs FINGERPRINT_OOB true, touch ID enabled and a presenter status of "On" (case
            // ignored).
            val fingerprintPreferences = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(userId), Context.MODE_PRIVATE)
            val oobFingerprintEnabled = fingerprintPreferences.getBoolean("FINGERPRINT_OOB", false)
            if (oobFingerprintEnabled && AppUtils.isTouchIdEnabled()) {
                val fingerprintPresenter = FingerprintPresenter.getInstance()
                if ("On".equals(fingerprintPresenter.statusText, ignoreCase = true)) {
                    val fingerprintRow = layoutInflater.inflate(R.layout.mfa_scan_finger_row, null)
                    val scanFingerPrint = fingerprintRow.findViewById<View>(R.id.btn_scan_finger_print) as Button
                    scanFingerPrint.setOnClickListener(this)
                    layout!!.addView(fingerprintRow)
                }
            }
        } else {
            sendEvent(DisabledFlag())
        }
    }

    fun showFingerprintMessage(msg: String) {
        // Needs dialogView, which only the scan-fingerprint click inflates.
        val errorText = dialogView!!.findViewById<View>(R.id.fingerprint_message) as TextView
        errorText.text = msg
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the values restored here override the resets made there.
        if (savedInstanceState != null) {
            selectedDestination = savedInstanceState.getString("initiate_bbo_selected_destination_key")
            userNotFound = savedInstanceState.getBoolean("user_not_found_key")
            currentRequestId = savedInstanceState.getInt("current_request_id_key", -1)
            // An event already in the static slot, for example one still in memory across a
            // configuration change, takes priority over the saved copy.
            if (ApprovalOobConstants.pendingState == null) {
                ApprovalOobConstants.pendingState = savedInstanceState.getSerializable("initiate_oob_unsent_event_key")
            }
        } else {
            // A fresh start drops any event left in the static slot by an earlier screen.
            ApprovalOobConstants.pendingState = null
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cant_access -> AppUtils.getInstance().post(BlankRecord())
            R.id.btn_txtme -> {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_APPROVAL_MFA_POLL_USING_TEXT)
                // The text and call paths differ only in the tracked page. The tag was set to a
                // ContactInfo in populateNumberRows.
                selectedContact = view.tag as ContactInfo
                startInitOob()
            }
            R.id.btn_callme -> {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_APPROVAL_MFA_POLL_USING_VOICE)
                selectedContact = view.tag as ContactInfo
                startInitOob()
            }
            R.id.btn_enter_security_code -> {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_APPROVAL_MFA_POLL_USING_TOKEN)
                // The token flow needs authId, target and a VIP token. If any is missing, the
                // click does nothing here.
                if (authId != null && target != null) {
                    val vipToken = destinationContainer.vipToken
                    if (vipToken != null) {
                        val idType = vipToken.idType
                        val protocol = vipToken.protocol
                        val intent = Intent(hostContext, SecurityCodeActivity::class.java)
                        val toolbar = (activity as ApprovalOOBActivity).actionBarWrapper
                        val toolbarTitle = toolbar.actionBar.title.toString()
                        intent.putExtra(AppUtils.getStringForId(R.string.title_id), toolbarTitle)
                        intent.putExtra(AppUtils.getStringForId(R.string.auth_id), authId)
                        intent.putExtra(AppUtils.getStringForId(R.string.destination_id), idType)
                        intent.putExtra(AppUtils.getStringForId(R.string.protocol), protocol)
                        // Started from the activity with request code 500, so the result returns
                        // to the activity, not to this fragment.
                        requireActivity().startActivityForResult(intent, 500)
                    }
                }
            }
            R.id.btn_scan_finger_print -> {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_APPROVAL_MFA_POLL_USING_TOUCH)
                if (!FingerprintHelper.getInstance().isFingerprintAvailable) {
                    // Without fingerprint hardware available, a synthetic event of type 10 with
                    // error code -1 goes straight to onAuthResult and no dialog is shown.
                    val event = AppEvent(null, null, null, 10, null, -1)
                    onAuthResult(event)
                } else {
                    val builder = AlertDialog.Builder(getActivity())
                    val inflater = layoutInflater
                    dialogView = inflater.inflate(R.layout.fingerprint_dialog, null)
                    builder.setView(dialogView)
                    val dialogTitle = StringBuilder()
                    // The title is the Approve or Decline string, then a space and the lowercased
                    // name for the target type. For example, an editable target of type 0 gives
                    // the Approve string followed by the lowercased payment string.
                    if (target != null) {
                        if (target!!.isEditable) {
                            dialogTitle.append(AppUtils.getStringForId(R.string.Approve))
                        } else if (target!!.isExpanded) {
                            dialogTitle.append(AppUtils.getStringForId(R.string.Decline))
                        }
                        val targetName = when (target!!.type) {
                            0 -> AppUtils.getStringForId(R.string.payment)
                            1 -> AppUtils.getStringForId(R.string.template)
                            2 -> AppUtils.getStringForId(R.string.user)
                            else -> null
                        }
                        dialogTitle.append(" " + targetName?.toLowerCase(Locale.ROOT))
                    }
                    builder.setTitle(dialogTitle)
                    builder.setPositiveButton(R.string.fingerprint_dialog_button_cancel, ApprovalOobDismissListener(this))
                    fingerprintDialog = builder.create()
                    // The dialog cannot be cancelled by back or an outside tap. Only its positive
                    // button, handled by ApprovalOobDismissListener, closes it.
                    fingerprintDialog!!.setCancelable(false)
                    fingerprintDialog!!.setCanceledOnTouchOutside(false)
                    fingerprintDialog!!.show()
                    val fingerprintPresenter = FingerprintPresenter.getInstance()
                    // Authentication starts after show(), so dialogView exists when result
                    // callbacks arrive.
                    fingerprintPresenter.startAuthentication(this, hostContext, this)
                }
            }
        }
        // The base class also sees every click, after the branches above.
        super.onClick(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // On first creation authId and target come from the host intent; after recreation they
        // come from saved state.
        if (savedInstanceState == null) {
            val intent = hostIntent
            authId = intent.getStringExtra(AppUtils.getStringForId(R.string.auth_id))
            target = intent.getParcelableExtra<Parcelable>(AppUtils.getStringForId(R.string.target)) as SelectableItem?
        } else {
            authId = savedInstanceState.getString(AppUtils.getStringForId(R.string.auth_id))
            target = savedInstanceState.getParcelable<Parcelable>(AppUtils.getStringForId(R.string.target)) as SelectableItem?
        }
        selectedDestination = null
        userNotFound = false
        val localInflater = getLayoutInflaterWithFactory(inflater)
        rootView = localInflater.inflate(R.layout.initoob_text_me_call_me_layout, null)
        return rootView
    }

    override fun onPause() {
        // Unregistering happens first, and resumed is cleared so that later sendEvent calls queue
        // their events.
        AppUtils.getInstance().unregister(this)
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        AppUtils.getInstance().register(this)
        resumed = true
        // Delivers any event queued while paused. A null pending state is ignored by sendEvent.
        sendEvent(ApprovalOobConstants.pendingState)
        super.onResume()
    }

    companion object {
        const val defaultFlag = 0
    }
}
