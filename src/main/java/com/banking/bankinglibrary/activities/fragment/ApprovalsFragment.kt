/*
 * Shows the business approvals list (payments, then templates, then users) and sends approve or
 * decline actions, adding fingerprint, VIP token or out-of-band verification when the server asks
 * for it. requestPaymentApprovals fetches the list, handleServiceResponse stores the result, and
 * setupApprovalList builds rows through buildApprovalRows, then binds the adapter, click listener
 * and swipe listener. selectedRow is the shared state: swipes, row buttons and restored state set
 * it, and every action request, error dialog and response branch reads it. A failed action can
 * start a chain of requests: token enforcement, then OOB destinations, then ApprovalOOBActivity,
 * or fingerprint authentication whose outcome arrives in onAuthResult.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalOOBActivity
import com.banking.bankinglibrary.adapters.approval.ApprovalRowPayment
import com.banking.bankinglibrary.adapters.approval.ApprovalRowTemplate
import com.banking.bankinglibrary.adapters.approval.ApprovalRowUser
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessApprovalDeclineDataContainer
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.TokenEnforcementDataContainer
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer
import com.banking.bankinglibrary.model.request.BaseRequestCreator
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj
import com.banking.bankinglibrary.model.request.beans.BusinessPaymentApprovalsInfoObj
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj
import com.banking.bankinglibrary.model.request.beans.TokenEnforcementInfoObj
import app.ui.listeners2.ApprovalItemClickListener
import app.ui.listeners2.ApprovalsConfirmClickListener
import app.ui.listeners2.ApprovalsCountdownTimer
import app.ui.listeners2.ApprovalsFragmentTags
import app.ui.adapters.item.ApprovalRowAdapter
import app.ui.adapters.item.SelectableItem
import fingerprint.AppEvent
import fingerprint.FingerprintHelper
import fingerprint.FingerprintPresenter
import app.p2p.ui.SessionFragment
import app.session.AppSession
import app.banking.helpers2.AppUtils
import app.mobile.core.utils.ApprovalSelection
import app.banking.helpers2.PreferenceUtils
import app.vault.FingerprintVault
import app.vault.SecureVault
import app.vault.VaultFactory
import app.ui.widget.ListSwipeTouchListener
import app.surface.EnumLookup
import app.sso.BankingUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Implements FingerprintPresenter.ResultCallback so the startAuthentication call in the decline
 * branch can send its outcome to onAuthResult. Network results come through the
 * handleServiceResponse and handleErrorResponse overrides. The fragment registers itself with
 * AppUtils in onResume and unregisters in onPause.
 */
class ApprovalsFragment : SessionFragment(), FingerprintPresenter.ResultCallback {

    /**
     * Server data behind the list. It stays null until an approvals response arrives, or until
     * onCreate takes it from the session while restoring. While it is null, buildApprovalRows
     * returns null and onActivityCreated fetches the list.
     */
    private var approvalsData: BusinessPaymentApprovalsDataContainer? = null

    /* Fingerprint View properties */
    private var fingerprintDialog: Dialog? = null
    /**
     * The inflated fingerprint_dialog layout. showFingerprintMessage writes into it, so the
     * decline branch of handleServiceResponse sets it before fingerprint authentication starts.
     */
    private var fingerprintView: View? = null
    @JvmField
    var fingerprintErrorCode = -1
    @JvmField
    var statusListener: FingerprintStatusListener? = null

    /**
     * The row the user is acting on. It may be a parcel copy from the intent or from saved state
     * rather than an element of targetRows. For that reason, code that needs the live list element
     * looks it up through findMatchingRow.
     */
    var selectedRow: SelectableItem? = null

    /**
     * Built in setupApprovalList over targetRows. RefreshHandler refills targetRows in place and
     * then notifies this adapter.
     */
    private var rowAdapter: ApprovalRowAdapter? = null
    /**
     * Looked up in setupApprovalList only when there are rows to show. onSaveInstanceState reads
     * its scroll state into listState when it exists.
     */
    private var approvalListView: ListView? = null
    @JvmField
    var statusHeaderView: View? = null
    /**
     * Saved ListView state. A non-null value in onCreate means the fragment is being restored. In
     * that case approvalsData is taken from the session, onCreateView builds the list at once, and
     * setupApprovalList reapplies the scroll position.
     */
    private var listState: Parcelable? = null
    /**
     * The rows currently shown, as returned by buildApprovalRows. findMatchingRow and
     * clearOtherSelections search it. It is null before the first build, or when there is no data
     * or no payments list.
     */
    private var targetRows: MutableList<SelectableItem>? = null
    private var touchCallback: ApprovalRowTouchCallback? = null
    /**
     * Created only once the list has rows. Before that, clearOtherSelections deselects rows but
     * posts no refresh.
     */
    private var refreshHandler: RefreshHandler? = null
    var pendingDialog: Dialog? = null

    /**
     * For a host activity that wants fingerprint state changes. onAuthResult calls it after a key
     * invalidation, once it has replaced the event's statusMessage with an enrollment hint.
     */
    interface FingerprintStatusListener {
        fun onFingerprintStatusChanged(event: AppEvent)
    }

    /**
     * Swipe handling for the list. A left swipe selects a row and a right swipe unselects it; both
     * read the SelectableItem stored in the row view's tag. As an inner class it writes the outer
     * selectedRow directly, but it reaches clearOtherSelections only through fragmentRef.
     */
    inner class ApprovalRowTouchCallback : ListSwipeTouchListener.SwipeCallback {

        /**
         * Set by setupApprovalList right after construction. While it is null, a swipe still
         * changes the row's state, but the other rows are not cleared and no redraw is posted.
         */
        var fragmentRef: WeakReference<ApprovalsFragment>? = null

        /**
         * Only a view whose tag is a SelectableItem can be swiped. A view with a null tag or a tag
         * of another type is ignored.
         */
        override fun canSwipe(view: View): Boolean {
            val row = view.tag
            return (row != null && row is SelectableItem)
        }

        override fun onSwipeLeft(listView: ListView, view: View) {
            val row = view.tag
            if (row == null || row !is SelectableItem) {
                return
            }
            val selectedRow = row
            val fragmentRef = fragmentRef
            val fragment = fragmentRef?.get()
            // Only a row whose isEnabled is false gets selected. It becomes the fragment's
            // selectedRow, and every other enabled row is unselected. A second left swipe on the
            // same row does nothing.
            if (!selectedRow.isEnabled()) {
                selectedRow.setSelected(true)
                this@ApprovalsFragment.selectedRow = selectedRow
                fragment?.clearOtherSelections(selectedRow)
            }
        }

        override fun onSwipeRight(listView: ListView, view: View) {
            val row = view.tag
            if (row == null || row !is SelectableItem) {
                return
            }
            val selectedRow = row
            // The mirror of onSwipeLeft. Only an enabled row is unselected, and selectedRow
            // becomes null, so later actions have no target until another row is chosen.
            if (selectedRow.isEnabled()) {
                selectedRow.setSelected(false)
                this@ApprovalsFragment.selectedRow = null
                // Passing the swiped row still deselects any other enabled rows and posts message
                // 1 to redraw the list.
                fragmentRef?.get()?.clearOtherSelections(selectedRow)
            }
        }

    }

    /**
     * Message 1 redraws the adapter. Message 2 rebuilds the rows from approvalsData into the
     * existing targetRows list. The fragment is held weakly, so a message that arrives after the
     * fragment is collected is dropped.
     */
    class RefreshHandler : Handler() {
        var fragmentRef: WeakReference<ApprovalsFragment>? = null

        override fun handleMessage(msg: Message) {
            val fragmentRef = fragmentRef
            // Also returns when fragmentRef was never set.
            val fragment = fragmentRef?.get() ?: return
            when (msg.what) {
                1 -> fragment.rowAdapter?.notifyDataSetChanged()
                // The same list object the adapter was built with is cleared and refilled, so only
                // its contents change and no new adapter is needed.
                2 -> if (fragment.targetRows != null) {
                    fragment.targetRows!!.clear()
                    val rows = fragment.buildApprovalRows()
                    fragment.targetRows!!.addAll(rows!!)
                    fragment.rowAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Maps three server error codes in arg1 to dialogs and passes every other code to the base
     * class. Codes 2003 and 2006 show different messages under the same title. Code 2009 picks its
     * text from the matched row and reloads the list when dismissed.
     */
    override fun handleErrorResponse(message: Message) {
        when (message.arg1) {
            2003 -> showErrorMessage(AppUtils.getStringForId(R.string.self_approval_disabled_message),
                    R.string.self_approval_disabled_title)
            2006 -> showErrorMessage(AppUtils.getStringForId(R.string.self_decline_disabled_message),
                    R.string.self_approval_disabled_title)
            2009 -> {
                val dialog = AlertDialog.Builder(activity)
                // The live row matching selectedRow decides the message. A row with isRemovable
                // true gets the approval text; any other case, including no match, gets the
                // decline text.
                val row = findMatchingRow(selectedRow)
                if (row != null && row.isRemovable())
                    dialog.setMessage(AppUtils.getStringForId(R.string.transaction_approval_company_decline_error_message))
                else
                    dialog.setMessage(AppUtils.getStringForId(R.string.transaction_decline_company_decline_error_message))
                dialog.setTitle(AppUtils.getStringForId(R.string.self_approval_disabled_title))
                        .setPositiveButton(R.string.OK) { _, _ -> requestPaymentApprovals() }
                dialog.create().show()
            }
            else -> super.handleErrorResponse(message)
        }
    }

    /**
     * Receives fingerprint events from FingerprintPresenter, and directly from the decline branch
     * of handleServiceResponse. The event type is mapped through EnumLookup.decrement, and the
     * result picks the reaction; results with no case are ignored. Case 4 opens FingerprintVault
     * with the event's cryptoObject and the stored UUID. When both stored values are non-empty, it
     * resends the action through sendDeclineWithOob on the ANDROID_FINGERPRINT channel.
     */
    override fun onAuthResult(event: AppEvent) {
        val eventType = event.type
        // 0 means the event carries no type
        if (eventType != 0) {
            when (EnumLookup.decrement(eventType)) {
                0 -> {
                    dismissFingerprintDialog()
                    startActivityForResultWithCaller(9002)
                }

                4 -> {
                    dismissFingerprintDialog()
                    val vault: SecureVault = VaultFactory.getVault(FingerprintVault::class.java)
                    val fingerprintVault = vault as FingerprintVault
                    val uuid = PreferenceUtils
                            .getString(BankingUtils.getBioUuidKey(false, 1))
                    // An empty UUID, a vault that fails to open or an empty stored value ends the
                    // case here. The dialog is already closed, and no message or request follows.
                    if (!TextUtils.isEmpty(uuid) && fingerprintVault.openVault(event.cryptoObject, uuid)) {
                        val username: String? = fingerprintVault.getValue(BankingUtils.keyName(false, 1))
                        val password: String? = fingerprintVault.getValue(BankingUtils.getAlternateCredentialKey(false, 1))
                        if (username != null && username.isNotEmpty() && password != null && password.isNotEmpty())
                            sendDeclineWithOob("ANDROID_FINGERPRINT", username, password)
                    }
                }

                5 -> dismissFingerprintDialog()

                6 -> {
                    // On a lockout the running authentication is cancelled and a fixed message is
                    // shown. A cancel error shows nothing, and any other error shows the event's
                    // own status text.
                    if (event.errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                        fingerprintErrorCode = FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        FingerprintPresenter.getInstance().cancelAuthentication()
                        val lockoutMessage = AppUtils.getStringForId(R.string.fingerprint_too_many_attempts)
                        showFingerprintMessage(lockoutMessage)
                    } else if (event.errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
                        showFingerprintMessage(event.statusMessage)
                }

                7 -> showFingerprintMessage(event.statusMessage)

                8 -> {
                    val message = AppUtils.getStringForId(R.string.fingerprint_authentication_failure)
                    showFingerprintMessage(message)
                }

                9 -> {
                    // Fingerprint preferences are cleared first. The message then depends on
                    // whether a fingerprint is still available, and the changed event goes to the
                    // host activity after the dialog closes.
                    FingerprintPresenter.getInstance().clearPreferences()
                    if (FingerprintHelper.getInstance().isFingerprintAvailable())
                        event.statusMessage = AppUtils.getStringForId(R.string.fingerprint_authentication_key_invalidated_new_enroll)
                    else
                        event.statusMessage = AppUtils.getStringForId(R.string.fingerprint_authentication_key_invalidated_none)
                    dismissFingerprintDialog()
                    statusListener!!.onFingerprintStatusChanged(event)
                }
            }
        }
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing, so onAuthResult can call
     * it in any case.
     */
    fun dismissFingerprintDialog() {
        if (fingerprintDialog != null && fingerprintDialog!!.isShowing)
            fingerprintDialog!!.dismiss()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            statusListener = activity as FingerprintStatusListener?
        } catch (e: ClassCastException) {
            // There isn't anything else to do if the cast fails.
            // The activity is not set to receive status updates.
        }

    }

    /**
     * Hides the list and shows the no-approvals layout. It rebuilds the rows only to tell the
     * cases apart. A null result (no data or no payments list) shows the error text; an empty list
     * shows the plain no-approvals text. Only the second line is filled, and the first is hidden.
     */
    fun showEmptyState() {
        approvalListView?.visibility = View.GONE
        val emptyStateLayout = findViewSafe<View>(R.id.no_approval_layout)
        if (emptyStateLayout != null) {
            val primary = emptyStateLayout.findViewById<View>(R.id.no_data_line_1) as TextView
            val secondary = emptyStateLayout.findViewById<View>(R.id.no_data_line_2) as TextView
            val emptyMessage = if (buildApprovalRows() == null) AppUtils.getStringForId(R.string.no_approval_error) else AppUtils.getStringForId(R.string.no_approval)
            secondary.text = emptyMessage
            emptyStateLayout.visibility = View.VISIBLE
            primary.visibility = View.GONE
        }
    }

    /**
     * Returns the first element of targetRows that matches targetItem through
     * SelectableItem.matches. The result is null when either input is null or nothing matches. The
     * found flag keeps the last row examined from being returned when no row matched.
     */
    fun findMatchingRow(targetItem: SelectableItem?): SelectableItem? {
        var row: SelectableItem? = null
        var found = false
        if (targetItem != null && targetRows != null) {
            val iterator = targetRows!!.iterator()
            while (!found && iterator.hasNext()) {
                row = iterator.next()
                if (row != null && row.matches(targetItem))
                    found = true
            }
        }
        return if (found) row else null
    }

    /**
     * Builds the category sent with an approve or decline. Type 1 uses the title in upper case;
     * any other type uses the category as it is. A null target or a null field gives "". For
     * example, a type 1 row titled "Payroll" yields "PAYROLL".
     */
    fun getRowCategoryLabel(target: SelectableItem?): String {
        var label = ""
        if (target != null)
            label = if (1 == target.getType())
                target.getTitle()?.uppercase() ?: return label
            else
                target.getCategory() ?: return label
        return label
    }

    /**
     * Builds the status sent with an action. isRemovable true gives the approved text in upper
     * case; otherwise isExpanded true gives the rejected text in upper case; otherwise the result
     * is "". isRemovable wins when both are set. A null target gives null, which callers turn into
     * "".
     */
    fun getRowStatusLabel(target: SelectableItem?): String? {
        var label: String? = null
        if (target != null) {
            if (target.isRemovable())
                label = AppUtils.getStringForId(R.string.approved).uppercase()
            else if (target.isExpanded())
                label = AppUtils.getStringForId(R.string.rejected).uppercase()
            else
                label = ""
        }
        return label
    }

    /**
     * Builds rows in a fixed order: every payment, then every template, then every user. Each
     * group's size is recorded in ApprovalSelection. It returns null when there is no data or no
     * payments list. A missing template or user list is skipped, and its count in
     * ApprovalSelection keeps its earlier value.
     */
    fun buildApprovalRows(): MutableList<SelectableItem>? {
        val approvalsData = approvalsData ?: return null
        val paymentObjs = approvalsData.payments
        val templateObjs = approvalsData.templates
        val userObjs = approvalsData.users
        if (paymentObjs == null) {
            return null
        }
        // Only a capacity hint for the ArrayList. For example, 4 payments reserve 12 slots, and
        // the list still grows past that if there are more templates and users.
        val initialCapacity = paymentObjs.size + paymentObjs.size + paymentObjs.size
        val rows = ArrayList<SelectableItem>(initialCapacity)
        ApprovalSelection.paymentCount = paymentObjs.size
        // ApprovalSelection.selectedRow holds the row carried over from the intent or saved state.
        // When its type is 0, 1 or 2, the server row with the same approvalItemId is replaced by
        // the carried row's payload. The pending approve/decline flags are then copied back, so a
        // selection survives a reload.
        val carriedRow = ApprovalSelection.selectedRow
        // Example: a carried row of type 3, or no carried row, leaves addPayload false, so every
        // row is built from server data alone.
        val addPayload = carriedRow != null && (0 == carriedRow.getType() || 1 == carriedRow.getType() || 2 == carriedRow.getType())
        var row: SelectableItem
        if (addPayload) {
            for (paymentObj in paymentObjs) {
                // The carried row's subtitle is compared with approvalItemId, with case counted.
                // The same subtitle is sent as the guid in action requests.
                if (paymentObj.approvalItemId.equals(carriedRow?.getSubtitle(), false)) {
                    val payment = carriedRow?.getPayload() as BusinessPaymentApprovalsDataContainer.Payment
                    row = ApprovalRowPayment(payment)
                    if (carriedRow != null) {
                        // The getters and setters pair up as in the rest of this class: isEnabled
                        // goes to setSelected, isRemovable to setHidden and isExpanded to
                        // setExpanded.
                        row.setEditable(carriedRow.isEditable())
                        row.setSelected(carriedRow.isEnabled())
                        row.setHidden(carriedRow.isRemovable())
                        row.setExpanded(carriedRow.isExpanded())
                        row.setChecked(carriedRow.isChecked())
                    }
                    rows.add(row)
                } else {
                    row = ApprovalRowPayment(paymentObj)
                    rows.add(row)
                }
            }
        } else {
            for (paymentObj in paymentObjs) {
                row = ApprovalRowPayment(paymentObj)
                rows.add(row)
            }
        }
        if (templateObjs != null) {
            // Set only when the template list exists, as userCount is below.
            ApprovalSelection.templateCount = templateObjs.size
            if (addPayload) {
                for (templateObj in templateObjs) {
                    if (templateObj.approvalItemId.equals(carriedRow?.getSubtitle(), false)) {
                        val template = carriedRow?.getPayload() as BusinessPaymentApprovalsDataContainer.Template
                        row = ApprovalRowTemplate(template)
                        if (carriedRow != null) {
                            row.setEditable(carriedRow.isEditable())
                            row.setSelected(carriedRow.isEnabled())
                            row.setHidden(carriedRow.isRemovable())
                            row.setExpanded(carriedRow.isExpanded())
                            row.setChecked(carriedRow.isChecked())
                        }
                        rows.add(row)
                    } else {
                        rows.add(ApprovalRowTemplate(templateObj))
                    }
                }
            } else {
                for (templateObj in templateObjs)
                    rows.add(ApprovalRowTemplate(templateObj))
            }
        }
        if (userObjs != null) {
            ApprovalSelection.userCount = userObjs.size
            if (addPayload) {
                for (userObj in userObjs) {
                    if (userObj.approvalItemId.equals(carriedRow?.getSubtitle(), false)) {
                        val user = carriedRow?.getPayload() as BusinessPaymentApprovalsDataContainer.User
                        row = ApprovalRowUser(user)
                        if (carriedRow != null) {
                            row.setEditable(carriedRow.isEditable())
                            row.setSelected(carriedRow.isEnabled())
                            row.setHidden(carriedRow.isRemovable())
                            row.setExpanded(carriedRow.isExpanded())
                            row.setChecked(carriedRow.isChecked())
                        }
                        rows.add(row)
                    } else {
                        rows.add(ApprovalRowUser(userObj))
                    }
                }
            } else {
                for (userObj in userObjs)
                    rows.add(ApprovalRowUser(userObj))
            }
        }
        return rows
    }

    /**
     * Sends an approve or decline for target without extra credentials. The result returns as
     * REQUEST_BIZ_APPROVAL_DECLINE. The channel is "UNDEFINED" when AppUtils reports channels
     * enabled, and "" otherwise. The fiid goes in as the raw string resource, while the list and
     * token requests pass it through normalizeDiPrefix.
     */
    fun sendApprovalDecline(target: SelectableItem?) {
        val fiId = AppUtils.getStringForId(R.string.fiid)
        val customerId = AppSession.getInstance().customerId
        val guid = target?.getSubtitle() ?: ""
        val status = getRowStatusLabel(target) ?: ""
        val category = getRowCategoryLabel(target)
        var approvalChannel = ""
        val approvalChannelEnabled = AppUtils.isApprovalChannelEnabled()
        if (approvalChannelEnabled)
            approvalChannel = "UNDEFINED"
        val approvalDeclineInfoObj = BusinessApprovalDeclineInfoObj(fiId, customerId, guid, status, category, approvalChannel)
        startLoadingRequest(approvalDeclineInfoObj)
    }

    /**
     * Fetches the approvals list for the session's customer. The response returns as
     * REQUEST_BIZ_PAYMENT_APPROVALS and rebuilds the list from
     * AppSession.businessPaymentApprovals. It is called on first start, after a successful action
     * and after the 2009 dialog.
     */
    fun requestPaymentApprovals() {
        val customerId = AppSession.getInstance().customerId
        val approvalListInfoObj: AccountDetailsInfoObj = BusinessPaymentApprovalsInfoObj()
        approvalListInfoObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getStringForId(R.string.fiid)))
        approvalListInfoObj.setAuthId(customerId)
        AppUtils.logMessage(ApprovalsFragmentTags.fragmentClassName, "GetPaymentApprovalsList")
        startLoadingRequest(approvalListInfoObj)
    }

    /**
     * Copies target's approve and decline flags onto selectedRow when the two match, then sends
     * the action for selectedRow, not for target. The request goes out even when nothing matched.
     * onResume passes selectedRow itself when it is marked editable, so that action is sent again.
     */
    fun updateSelectedRow(target: SelectableItem) {
        val row = selectedRow
        if (row != null && row.matches(target)) {
            row.setHidden(target.isRemovable())
            row.setExpanded(target.isExpanded())
        }
        sendApprovalDecline(row)
    }

    /**
     * Results arrive with arg1 2002, and arg2 names which request finished. REQUEST_BIZ_PAYMENT_APPROVALS is the approvals
     * list, REQUEST_BIZ_APPROVAL_DECLINE an approve/decline, REQUEST_BIZ_TOKEN_ENFORCEMENT token enforcement and REQUEST_OOB_DESTINATIONS the OOB destinations. arg1
     * 2005 ends the session.
     */
    override fun handleServiceResponse(msg: Message) {
        AppUtils.logMessage(ApprovalsFragmentTags.fragmentClassName, "sendNotification : " + msg.arg1 + " " + msg.arg2 + " " + msg.data)
        val fragment = this
        when (msg.arg1) {
            2002 -> {
                fragment.checkSessionState(true)
                // Every success response first rechecks the session. It then looks up the live row
                // matching selectedRow from the current targetRows, before any branch changes the
                // list.
                val row = fragment.findMatchingRow(fragment.selectedRow)
                when (msg.arg2) {
                    BaseRequestCreator.REQUEST_BIZ_PAYMENT_APPROVALS -> {
                        val session = AppSession.getInstance()
                        fragment.approvalsData = session.businessPaymentApprovals
                        // Replacing approvalsData and rebuilding creates new row objects. The row
                        // used below was looked up before this rebuild.
                        fragment.setupApprovalList()
                        // A confirmation shows only for a row that the decline branch marked
                        // editable after a successful action. The text is the item type plus
                        // approved or declined, for example the payment text, a space, the
                        // approved text and "!" for an approved type 0 row. The flags are then
                        // reset, and ApprovalsCountdownTimer starts with 3000 and 1000 ms. An
                        // editable row with neither flag returns without any reset.
                        if (row != null && row.isEditable()) {
                            val statusText = StringBuilder()
                            val itemType = when (row.getType()) {
                                0 -> AppUtils.getStringForId(R.string.payment)
                                1 -> AppUtils.getStringForId(R.string.template)
                                2 -> AppUtils.getStringForId(R.string.user)
                                else -> null
                            }
                            if (itemType != null)
                                statusText.append(itemType)
                            if (row.isRemovable()) {
                                statusText.append(" " + AppUtils.getStringForId(R.string.approved) + "!")
                                row.setHidden(false)
                            } else if (row.isExpanded()) {
                                statusText.append(" " + AppUtils.getStringForId(R.string.declined) + "!")
                                row.setExpanded(false)
                            } else
                                return
                            row.setEditable(false)
                            fragment.selectedRow?.setEditable(false)
                            row.setSelected(false)
                            fragment.clearOtherSelections(row)
                            val statusField = fragment.findViewSafe(R.id.payment_approval_text) as TextView
                            statusField.text = statusText.toString()
                            ApprovalsCountdownTimer(fragment, 3000L, 1000L).start()
                            return
                        } else
                            return
                    }
                    // On success the row is marked processed and the list is fetched again. Branch
                    // REQUEST_BIZ_PAYMENT_APPROVALS then shows the confirmation.
                    BaseRequestCreator.REQUEST_BIZ_APPROVAL_DECLINE -> {
                        // On failure, oOBEnabledActionsAry decides whether the failed action may
                        // be retried with verification. Row type 0 to 2 picks the outer index, and
                        // the action picks the inner index.
                        val session = AppSession.getInstance()
                        val approvalDecline: BusinessApprovalDeclineDataContainer = session.businessApprovalDecline
                        val oobCached = approvalDecline.isOobCached
                        val success = approvalDecline.isSuccess
                        if (row != null) {
                            if (success) {
                                row.setEditable(true)
                                fragment.requestPaymentApprovals()
                                return
                            } else {
                                var exceedBounds = false
                                val rowNum = row.getType()
                                if (rowNum > 2)
                                    AppUtils.logMessage(ApprovalsFragmentTags.fragmentClassName, "******  row out of bound ***** row = $rowNum")
                                else {
                                    // Example: a declined template row reads
                                    // oOBEnabledActionsAry[1][DECLINE.ordinal]. A type above 2, a
                                    // row with neither flag, or missing data all leave
                                    // exceedBounds false.
                                    val colNum = if (row.isRemovable())
                                        BusinessPaymentApprovalsDataContainer.ApprovalState.APPROVE.ordinal
                                    else if (row.isExpanded())
                                        BusinessPaymentApprovalsDataContainer.ApprovalState.DECLINE.ordinal
                                    else
                                        null
                                    if (colNum == null)
                                        AppUtils.logMessage(ApprovalsFragmentTags.fragmentClassName, "******  col out of bound ***** col = 2")
                                    else
                                        exceedBounds = fragment.approvalsData?.oOBEnabledActionsAry?.get(rowNum)?.get(colNum) == true
                                }
                                // A false exceedBounds reports arg1 2016 through
                                // handleErrorResponse. That method has no case for 2016, so the
                                // base class handles it.
                                if (exceedBounds) {
                                    // When the last decline response reports isOobCached, the
                                    // action is resent at once through sendDeclineWithVipToken
                                    // with a null token. That method passes the flag on as
                                    // isOOBCached.
                                    if (!oobCached) {
                                        val prefLoginMode = PreferenceUtils.getString("preferred_login_mode")
                                        // The fingerprint path needs the preferred login mode
                                        // "fingerprint_login" and supported hardware. With no
                                        // fingerprint available, an event of type 10 goes straight
                                        // to onAuthResult, and no dialog or request follows.
                                        if (prefLoginMode != null && prefLoginMode == "fingerprint_login" && FingerprintPresenter.getInstance().isHardwareSupported()) {
                                            if (!FingerprintHelper.getInstance().isFingerprintAvailable()) {
                                                val noFingerprintEvent = AppEvent(null, null, null, 10, null, -1)
                                                fragment.onAuthResult(noFingerprintEvent)
                                                return
                                            }
                                            // The title is the action text followed by the item
                                            // type in lower case. For example, a declined user row
                                            // gives the Decline text, a space and the user text in
                                            // lower case.
                                            val builder = AlertDialog.Builder(fragment.activity)
                                            fragment.fingerprintView = fragment.layoutInflater.inflate(R.layout.fingerprint_dialog, null)
                                            builder.setView(fragment.fingerprintView)
                                            val dialogTitle = StringBuilder()
                                            val pendingRow = fragment.selectedRow
                                            if (pendingRow != null) {
                                                if (pendingRow.isRemovable()) {
                                                    dialogTitle.append(AppUtils.getStringForId(R.string.Approve))
                                                } else if (pendingRow.isExpanded()) {
                                                    dialogTitle.append(AppUtils.getStringForId(R.string.Decline))
                                                }
                                                val itemType = when (pendingRow.getType()) {
                                                    0 -> AppUtils.getStringForId(R.string.payment)
                                                    1 -> AppUtils.getStringForId(R.string.template)
                                                    2 -> AppUtils.getStringForId(R.string.user)
                                                    else -> null
                                                }
                                                dialogTitle.append(StringBuilder().append(" ").append(itemType?.lowercase()).toString())
                                            }
                                            builder.setTitle(dialogTitle)
                                            builder.setPositiveButton(R.string.fingerprint_dialog_button_cancel, ApprovalsConfirmClickListener(fragment))

                                            val dialog = builder.create()
                                            // Back presses and outside touches cannot close the
                                            // dialog. It closes through its cancel button's
                                            // listener or through dismissFingerprintDialog in
                                            // onAuthResult.
                                            dialog.setCancelable(false)
                                            dialog.setCanceledOnTouchOutside(false)
                                            fragment.fingerprintDialog = dialog

                                            dialog.show()

                                            // The dialog and fingerprintView exist before
                                            // authentication starts, because status callbacks
                                            // write into fingerprintView through
                                            // showFingerprintMessage.
                                            val fingerprintPresenter = FingerprintPresenter.getInstance()
                                            fingerprintPresenter.startAuthentication(fragment, fragment.hostContext, fragment)
                                            return
                                        }
                                        // Without fingerprint, the chain ends at
                                        // REQUEST_OOB_DESTINATIONS either way. When the VIP token
                                        // setting is on, token enforcement is queried first;
                                        // otherwise OOB destinations are requested directly.
                                        val configSession = AppSession.getInstance()
                                        val configContainer: BaseDataContainer? = configSession.dataContainers[UserConfigurationDataContainer::class.java.name]
                                        val userConfiguration = configContainer as UserConfigurationDataContainer
                                        if (userConfiguration.isFiVipTokenEnabled)
                                            fragment.requestTokenEnforcement()
                                        else {
                                            val oobDestinationsInfoObj = OOBDestinationsInfoObj()
                                            val customerSession = AppSession.getInstance()
                                            oobDestinationsInfoObj.setFICustomerId(customerSession.userId)
                                            fragment.startLoadingRequest(oobDestinationsInfoObj)
                                        }
                                        return
                                    } else {
                                        fragment.sendDeclineWithVipToken(null)
                                        return
                                    }
                                } else {
                                    val prohibitMessage = Message()
                                    prohibitMessage.arg1 = 2016
                                    fragment.handleErrorResponse(prohibitMessage)
                                }
                            }
                        }
                    }
                    // The enforcement flag is stored on the matched row through setChecked. Branch
                    // REQUEST_OOB_DESTINATIONS reads it back from selectedRow to require a VIP token.
                    BaseRequestCreator.REQUEST_BIZ_TOKEN_ENFORCEMENT -> {
                        // Nothing is requested when no row matches selectedRow, so the
                        // verification chain stops here.
                        if (row != null) {
                            val session = AppSession.getInstance()
                            val tokenEnforcement: TokenEnforcementDataContainer = session.tokenEnforcement
                            row.setChecked(tokenEnforcement.isTokenEnforced)
                            val oobDestinationsInfoObj = OOBDestinationsInfoObj()
                            val customerSession = AppSession.getInstance()
                            oobDestinationsInfoObj.setFICustomerId(customerSession.userId)
                            fragment.startLoadingRequest(oobDestinationsInfoObj)
                        }
                    }
                    BaseRequestCreator.REQUEST_OOB_DESTINATIONS -> {
                        val session = AppSession.getInstance()
                        val container: BaseDataContainer? = session.dataContainers[OOBDestinationDataContainer::class.java.name]
                        val oobDestination = container as OOBDestinationDataContainer

                        // When a token is enforced and there is no VIP token destination, a
                        // setup-required error is shown and nothing else happens.
                        if (fragment.selectedRow != null && fragment.selectedRow!!.isChecked() && oobDestination.vipToken == null)
                            fragment.showErrorResource(R.string.AlertMessage_TokenSetup_Required,
                                    R.string.AlertTitle_TokenSetup_Required)
                        else if (row != null) {
                            val decline: BusinessApprovalDeclineDataContainer = session.businessApprovalDecline
                            // The OOB activity gets the customer id, the matched row as a parcel
                            // and the decline response's guid. It is started from the host
                            // activity with request code 2, so its result goes to that activity's
                            // onActivityResult.
                            val oobAuthIntent = Intent(fragment.hostContext, ApprovalOOBActivity::class.java)
                            oobAuthIntent.putExtra(AppUtils.getStringForId(R.string.auth_id), session.customerId)
                            oobAuthIntent.putExtra(AppUtils.getStringForId(R.string.target), row as Parcelable)
                            oobAuthIntent.putExtra(AppUtils.getStringForId(R.string.approval_oob_trnx_id_key), decline.guid)
                            fragment.requireActivity().startActivityForResult(oobAuthIntent,
                                    2)
                        }
                    }
                }
            }
            2005 -> {
                // Cached data is always cleared. Logout and restart happen only when the session
                // is still active.
                fragment.clearCachedData()
                if (SessionFragment.isSessionActive())
                    fragment.logoutAndRestart()
            }
            else -> {
                // Any other arg1 rechecks the session and then goes to handleErrorResponse.
                fragment.checkSessionState(true)
                fragment.handleErrorResponse(msg)
            }
        }
    }

    /**
     * Asks whether the business customer's company enforces tokens; the answer returns as
     * REQUEST_BIZ_TOKEN_ENFORCEMENT. With no company id, nothing is sent and the verification
     * chain stops without a message.
     */
    fun requestTokenEnforcement() {
        val fiId = AppUtils.normalizeDiPrefix(AppUtils.getStringForId(R.string.fiid))
        val session = AppSession.getInstance()
        val businessCustomer = session.businessCustomer
        val companyID = businessCustomer.companyId
        if (companyID != null) {
            val tokenEnforcementInfoObj = TokenEnforcementInfoObj(fiId, companyID)
            AppUtils.logMessage(ApprovalsFragmentTags.fragmentClassName, "queryTokenEnforcement")
            startLoadingRequest(tokenEnforcementInfoObj)
        }
    }

    /**
     * Writes into the fingerprint_message view of the dialog layout. fingerprintView must already
     * be inflated, which the decline branch does before authentication starts.
     */
    fun showFingerprintMessage(msg: String) {
        val messageField = fingerprintView!!.findViewById<View>(R.id.fingerprint_message) as TextView
        messageField.text = msg
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restored data skips the fetch, because onCreateView has already built the list from it.
        if (approvalsData == null)
            requestPaymentApprovals()
    }

    /**
     * Unselects every enabled row except currentApprovalRow, compared with equals, then posts
     * message 1 to redraw. When targetRows is null nothing happens, not even a redraw.
     */
    fun clearOtherSelections(currentApprovalRow: SelectableItem) {
        if (targetRows != null) {
            var selectableItem: SelectableItem
            for (row in targetRows!!) {
                selectableItem = row
                if (selectableItem.isEnabled() && selectableItem != currentApprovalRow) {
                    selectableItem.setSelected(false)
                }
            }
            if (refreshHandler != null)
                refreshHandler!!.sendEmptyMessage(1)
        }
    }

    /**
     * Rebuilds rows from approvalsData and wires their buttons. When there are rows, it binds a
     * new adapter, reapplies the saved scroll state and attaches click and swipe listeners. A null
     * or empty result shows the empty state instead.
     */
    fun setupApprovalList() {
        val rows = buildApprovalRows()
        targetRows = rows
        // A row's approve and decline buttons send its action, as confirming the row does.
        val rowActionListener = ApprovalRowAdapter.RowActionListener { row ->
            selectedRow = row
            updateSelectedRow(row)
        }
        // All three row classes get the same listener for both buttons, so either button goes
        // through updateSelectedRow. The row's own isRemovable and isExpanded flags tell which
        // action it sends.
        rows?.forEach { row ->
            when (row) {
                is ApprovalRowPayment -> { row.approveListener = rowActionListener; row.declineListener = rowActionListener }
                is ApprovalRowTemplate -> { row.approveListener = rowActionListener; row.declineListener = rowActionListener }
                is ApprovalRowUser -> { row.approveListener = rowActionListener; row.declineListener = rowActionListener }
            }
        }
        if (rows == null) {
            showEmptyState()
            return
        } else if (rows.size == 0) {
            showEmptyState()
            return
        }
        // Each rebuild creates a new handler, which holds this fragment weakly.
        refreshHandler = RefreshHandler()
        refreshHandler!!.fragmentRef = WeakReference(this)
        approvalListView = findViewSafe(R.id.approval_list) as ListView?
        rowAdapter = ApprovalRowAdapter(
                hostContext,
                R.layout.approval_title_layout, rows)
        approvalListView!!.adapter = rowAdapter
        if (approvalListView != null && listState != null)
            // listState is applied after the adapter is set, so the ListView has items to position
            // against.
            approvalListView!!.onRestoreInstanceState(listState)
        approvalListView!!.onItemClickListener = ApprovalItemClickListener(this)
        touchCallback = ApprovalRowTouchCallback()
        touchCallback!!.fragmentRef = WeakReference(this)
        if (approvalListView != null) {
            approvalListView!!.setOnTouchListener(ListSwipeTouchListener(
                    approvalListView, touchCallback as ApprovalRowTouchCallback))
        } else {
            showEmptyState()
        }
    }

    /**
     * The selection comes from the launching intent on first creation and from the saved bundle
     * afterwards. It must reach ApprovalSelection.selectedRow before buildApprovalRows runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = hostIntent
            if (intent != null) {
                // These keys match the ones onSaveInstanceState writes, so a first launch and a
                // restore fill the same fields.
                selectedRow = intent.getParcelableExtra<Parcelable>(AppUtils.getStringForId(R.string.target)) as SelectableItem?
                listState = intent.getParcelableExtra("state")
            }
        } else {
            selectedRow = savedInstanceState.getParcelable<Parcelable>(AppUtils.getStringForId(R.string.target)) as SelectableItem?
            listState = savedInstanceState.getParcelable("state")
        }
        // Published before any rebuild, so buildApprovalRows can merge the carried row's pending
        // flags into the server rows.
        ApprovalSelection.selectedRow = selectedRow
        // A non-null list state means restoring. The session's data is reused, so onCreateView
        // builds the list at once and onActivityCreated skips the fetch.
        if (listState != null) {
            val session = AppSession.getInstance()
            approvalsData = session.businessPaymentApprovals
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        rootView = inflater.inflate(R.layout.approvals_list_layout, null)
        statusHeaderView = findViewSafe(R.id.payment_approval_status_header)

        // Without data, the list is built later, when the approvals response arrives.
        if (approvalsData != null)
            setupApprovalList()

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume.
        AppUtils.getInstance().unregister(this)
    }


    override fun onResume() {
        super.onResume()
        AppUtils.getInstance().register(this)
        // An editable selectedRow has its action sent again on every resume.
        if (selectedRow != null && selectedRow!!.isEditable())
            updateSelectedRow(selectedRow!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys match the ones onCreate reads back.
        outState.putParcelable(AppUtils.getStringForId(R.string.target), this.selectedRow as Parcelable?)
        // If the list view was never built, the last listState, possibly taken from the intent, is
        // saved again.
        if (approvalListView != null) listState = approvalListView!!.onSaveInstanceState()
        outState.putParcelable("state", listState)
    }

    /**
     * Resends the action for selectedRow with a VIP token. The token is null when called from the
     * cached branch. The channel is "VIPTOKEN" when channels are enabled, and isOobCached is
     * copied from the last decline response. Guid, status and category are derived as in
     * sendApprovalDecline.
     */
    fun sendDeclineWithVipToken(shortVipToken: String?) {
        val selectedRow = selectedRow
        val fiId = AppUtils.getStringForId(R.string.fiid)
        val customerId = AppSession.getInstance().customerId
        val guid = selectedRow?.getSubtitle() ?: ""
        val status = getRowStatusLabel(selectedRow) ?: ""
        val category = getRowCategoryLabel(selectedRow)
        var approvalChannel = ""
        val approvalChannelEnabled = AppUtils.isApprovalChannelEnabled()
        if (approvalChannelEnabled)
            approvalChannel = "VIPTOKEN"
        val approvalDeclineInfoObj = BusinessApprovalDeclineInfoObj(fiId, customerId, guid, status, category, approvalChannel)
        approvalDeclineInfoObj.vIPToken = shortVipToken
        val session = AppSession.getInstance()
        val declinedContainer: BusinessApprovalDeclineDataContainer = session.businessApprovalDecline
        approvalDeclineInfoObj.isOOBCached = declinedContainer.isOobCached
        startLoadingRequest(approvalDeclineInfoObj)
    }

    /**
     * Resends the action for selectedRow with a consumer key and alternate credentials. The
     * channel is the caller's value, ANDROID_FINGERPRINT from onAuthResult, when channels are
     * enabled, and "" otherwise. isOobCached is copied from the last decline response.
     */
    fun sendDeclineWithOob(approvalChannel: String, consumerKey: String, alternateCredentials: String) {
        val selectedRow = selectedRow
        val fiId = AppUtils.getStringForId(R.string.fiid)
        val customerId = AppSession.getInstance().customerId
        val guid = selectedRow?.getSubtitle() ?: ""
        val status = getRowStatusLabel(selectedRow) ?: ""
        val category = getRowCategoryLabel(selectedRow)
        var approvalChannelInternal = ""
        val approvalChannelEnabled = AppUtils.isApprovalChannelEnabled()
        if (approvalChannelEnabled)
            approvalChannelInternal = approvalChannel
        val approvalDeclineInfoObj = BusinessApprovalDeclineInfoObj(fiId, customerId, guid, status, category, approvalChannelInternal)
        approvalDeclineInfoObj.consumerKey = consumerKey
        approvalDeclineInfoObj.alternateCredentials = alternateCredentials
        val session = AppSession.getInstance()
        val declinedContainer: BusinessApprovalDeclineDataContainer = session.businessApprovalDecline
        approvalDeclineInfoObj.isOOBCached = declinedContainer.isOobCached
        startLoadingRequest(approvalDeclineInfoObj)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
