/*
 * Shows the users whose access can be managed, loads that list from the service, and handles
 * replies to hold, unhold, unlock, password reset and access code requests for the selected user.
 * Requests leave through startLoadingRequest and replies come back to handleServiceResponse. That
 * method updates the list in AppSession, shows a result or error dialog and redraws the list
 * through loadUsers. The reply handlers index users with selectedUserPos and, for a reset,
 * destinations with selectedDestinationPos, so both must be set before those replies arrive. The
 * list, the selected position and the list's scroll state survive recreation through the
 * saved-instance Bundle.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.ui.listeners2.UserAccessTags
import app.dialog.AlertConfirmationDialogFragment
import app.ui.adapters.UserAccessAdapter
import app.banking.helpers2.AppUtils
import app.session.AppSession
import app.p2p.ui.SessionFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.request.BaseRequestCreator
import com.banking.bankinglibrary.model.request.beans.UserAccessInfoObj
import java.io.Serializable

class UserAccessFragment : SessionFragment() {

    var userAdapter: UserAccessAdapter? = null
    var userList: ListView? = null
    /**
     * Current user list. loadUsers replaces it with AppSession's list whenever the session has
     * one, and it is saved under "user_list".
     */
    var users: List<UserAccessConfiguration.User>? = null
    var errorText: TextView? = null
    /**
     * Scroll state of the list view, re-applied each time loadUsers attaches a fresh adapter.
     */
    var savedViewState: Parcelable? = null
    /**
     * Index into users of the user the latest action applies to. -1 means none has been chosen,
     * and the reply handlers index with it without a range check.
     */
    var selectedUserPos = -1
    /**
     * Index into the selected user's destination list, read only by the password reset reply.
     */
    var selectedDestinationPos = -1


    /**
     * Joins the first and last name with one space, so first name A and last name B give "A B".
     * Requires users to be non-null and selectedUserPos to be within range.
     */
    fun buildUserName(): StringBuilder {
        return StringBuilder().append(users!![selectedUserPos].firstName)
            .append(" ").append(users!![selectedUserPos].lastName)
    }

    /**
     * Prefers the session's list and falls back to the current one. A null or empty list leaves
     * the adapter and the error text as they were. It uses userList and errorText, so it must run
     * after onCreateView has found them.
     */
    fun loadUsers() {

        val appSession = AppSession.getInstance()

        users = appSession.users ?: users
        if (users != null && !users!!.isEmpty()) {
            userAdapter = UserAccessAdapter(hostContext, R.layout.user_access_list_row, users, this)
            userList!!.adapter = userAdapter
            if (savedViewState != null) {
                userList!!.onRestoreInstanceState(savedViewState)
            }
            errorText!!.visibility = View.GONE
        }
    }


    /**
     * Platform dialog whose OK button both dismisses it and requests the user list again, so the
     * screen refreshes after an action result.
     */
    fun showResultDialog(title: String, detail: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(detail)
            .setPositiveButton(R.string.AlertButton_OK, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    requestUserAccess()
                }
            })
            .create()
            .show()

    }

    /**
     * Adds the message as a dialog fragment with no container view. commitAllowingStateLoss lets
     * the commit go through even after the activity has saved its state. Nothing is shown while
     * the fragment has no activity.
     */
    fun showAlertDialog(title: String, msg: String) {
        val errorDialog =
            AlertConfirmationDialogFragment.newInstance(
                title,
                -1,
                msg,
                DialogConfirmationEvent()
            )
        val activity = activity
        if (activity != null) {
            val manager = activity.supportFragmentManager
            if (manager != null) {
                val transaction = manager.beginTransaction()
                transaction.add(
                    0,
                    errorDialog,
                    UserAccessFragment::class.java.name)
                transaction.commitAllowingStateLoss()

            }
        }

    }

    /**
     * Same flow as showAlertDialog, but takes string resource ids and resolves them through
     * AppUtils.
     */
    fun showErrorDialog(titleError: Int, errorMsg: Int) {
        val errorDialog =
            AlertConfirmationDialogFragment.newInstance(
                AppUtils.getStringById(titleError),
                -1,
                AppUtils.getStringById(errorMsg),
                DialogConfirmationEvent()
            )
        val activity = activity
        if (activity != null) {
            val manager = activity.supportFragmentManager
            if (manager != null) {
                val transaction = manager.beginTransaction()
                transaction.add(
                    0,
                    errorDialog,
                    UserAccessFragment::class.java.name)
                transaction.commitAllowingStateLoss()

            }
        }

    }

    /**
     * Builds the list request from the fiid string resource and the session's user id, then starts
     * it as a loading request.
     */
    fun requestUserAccess() {
        val userAccessRequest = UserAccessInfoObj()
        userAccessRequest.setFIID(AppUtils.getStringById(R.string.fiid))
        val session = AppSession.getInstance()
        val userId = session.userId
        userAccessRequest.setFICustomerId(userId)
        startLoadingRequest(userAccessRequest)
    }


    override fun handleServiceResponse(msg: Message) {
        AppUtils.logMessage(
            UserAccessTags.TAG,
            StringBuilder("sendNotification").append(msg.arg1)
                .append("      ")
                .append(msg.arg2)
                .append("    ")
                .append(msg.toString())
                .toString()
        )
        // arg1 holds the response type, arg2 the request or error code
        when (msg.arg1) {
            // Type 2002 handles replies by the request code in arg2; codes not named here only
            // redraw the list.
            2002 -> {
                checkSessionState(true)

                when (msg.arg2) {
                    BaseRequestCreator.REQUEST_USER_ACCESS_HOLD -> {
                        // Marks the selected user held in the local list, writes the list back to
                        // the session, then redraws. loadUsers then reads that same list back from
                        // the session.
                        users!![selectedUserPos].holdUser()
                        val session = AppSession.getInstance()
                        session.setUsers(users)
                        loadUsers()
                    }
                    BaseRequestCreator.REQUEST_USER_ACCESS_UNHOLD -> {
                        users!![selectedUserPos].unholdUser()
                        val session = AppSession.getInstance()
                        session.setUsers(users)
                        loadUsers()
                    }
                    // Each step down to the destination is null-checked. The dialog text switches
                    // on isResetSuccessful and is formatted with the chosen destination's phone
                    // number and protocol. The dialog's OK button reloads the list.
                    BaseRequestCreator.REQUEST_USER_RESET_PASSWORD -> if (users != null) {
                        val user = users!![selectedUserPos]
                        if (user != null) {
                            val userDest = user.destinations
                            if (userDest != null) {
                                val destinations = userDest.destinationList
                                if (destinations != null) {

                                    val destination = destinations[selectedDestinationPos]
                                    if (destination != null) {
                                        val contactInfo = AppUtils.formatPhoneNumber(destination.contactInfo)

                                        val session = AppSession.getInstance()
                                        val resetPasswordContainer = session.resetPasswordContainer
                                        val dialogMessage: String
                                        if (resetPasswordContainer.isResetSuccessful) {
                                            dialogMessage = AppUtils.getFormattedString(
                                                R.string.user_reset_password_success_msg,
                                                contactInfo, destination.protocol
                                            )

                                        } else {
                                            dialogMessage = AppUtils.getFormattedString(
                                                R.string.user_reset_password_fail_msg,
                                                contactInfo, destination.protocol
                                            )

                                        }

                                        val title = AppUtils.getStringById(R.string.user_title_reset_password)
                                        showResultDialog(title, dialogMessage)
                                    }
                                }
                            }
                        }
                    }
                    BaseRequestCreator.REQUEST_USER_UNLOCK -> {
                        val userName = buildUserName().toString()
                        val dialogMessage = AppUtils.getFormattedString(R.string.user_unlock_success, userName)
                        val title = AppUtils.getStringById(R.string.user_dialog_title_unlock)
                        showResultDialog(title, dialogMessage)
                    }
                    BaseRequestCreator.REQUEST_USER_ACCESS_CODE -> {
                        val userName = buildUserName().toString()
                        val title = AppUtils.getFormattedString(
                            R.string.user_dialog_title_generate_access_code,
                            userName
                        )
                        val session = AppSession.getInstance()
                        val otp = session.accessCodeContainer.otp
                        // The body is the one-time code, one blank line, then the formatted age
                        // text. It goes to showAlertDialog, so unlike the unlock result it does
                        // not reload the list on dismissal.
                        val dialogBody = StringBuilder(otp).append("\n\n")
                        val otpAgeMessage = AppUtils.getFormattedString(
                            R.string.user_generate_access_code_success,
                            AppSession.getInstance().accessCodeContainer.otpAge
                        )
                        dialogBody.append(otpAgeMessage)
                        showAlertDialog(title, dialogBody.toString())
                    }
                    else -> loadUsers()
                }
            }
            // Type 2005 clears cached data, and logs out and restarts only while a session is
            // still active.
            2005 -> {
                clearCachedData()
                if (SessionFragment.isSessionActive()) {
                    logoutAndRestart()
                }
            }
            else -> {
                // Every other type is treated as a failure. Unlock, access code, list and reset
                // requests get their own dialogs, the base error handler takes the rest, and the
                // list is redrawn in every case.
                checkSessionState(true)

                when (msg.arg2) {
                    BaseRequestCreator.REQUEST_USER_UNLOCK -> {
                        val userName = buildUserName().toString()
                        val title = AppUtils.getStringById(R.string.user_dialog_title_unlock)
                        val dialogMessage = AppUtils.getFormattedString(R.string.user_unlock_fail, userName)

                        showAlertDialog(title, dialogMessage)
                    }
                    BaseRequestCreator.REQUEST_USER_ACCESS_CODE -> {
                        val userName = buildUserName().toString()

                        val title = AppUtils.getFormattedString(
                            R.string.user_dialog_title_generate_access_code,
                            userName
                        )
                        val dialogMessage = AppUtils.getStringById(R.string.user_generate_access_code_fail)
                        showAlertDialog(title, dialogMessage)
                    }
                    BaseRequestCreator.REQUEST_USER_ACCESS -> {
                        // The loadUsers call below hides this text again whenever a non-empty list
                        // is available, so it stays visible only when there is nothing to show.
                        errorText!!.visibility = View.VISIBLE
                        showErrorDialog(R.string.error_dialog_title, R.string.user_access_unable_to_load)
                    }
                    BaseRequestCreator.REQUEST_USER_RESET_PASSWORD -> {
                        errorText!!.visibility = View.VISIBLE
                        showErrorDialog(R.string.error_dialog_title, R.string.user_description_error_msg)
                    }
                    else -> handleErrorResponse(msg)
                }
                loadUsers()
            }

        }


    }

    /**
     * Without saved state this is a first creation, so the list is requested. With saved state,
     * the position, list and scroll state are read again, repeating what onCreateView already did.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            selectedUserPos = savedInstanceState.getInt("user_pos")
            users = savedInstanceState.getSerializable("user_list") as List<UserAccessConfiguration.User>?
            savedViewState = savedInstanceState.getParcelable("view_state")
        } else {
            requestUserAccess()
        }
    }

    /**
     * Finds the list and error views before loadUsers needs them. Restored state is read first, so
     * loadUsers can show the saved list when the session has none.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = inflater.inflate(R.layout.user_access_list_layout, container, false)
        userList = findViewSafe<View>(R.id.user_list) as ListView?
        errorText =
            rootView?.findViewById<TextView>(R.id.user_access_error)

        if (savedInstanceState != null) {
            selectedUserPos = savedInstanceState.getInt("user_pos")
            users = savedInstanceState.getSerializable("user_list") as List<UserAccessConfiguration.User>?
            savedViewState = savedInstanceState.getParcelable("view_state")
        }
        loadUsers()

        return rootView

    }

    /**
     * Keys match those read back in onCreateView and onActivityCreated. The cast requires the
     * runtime list to be Serializable, and the scroll state is saved only when the list view
     * exists.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("user_pos", selectedUserPos)
        savedInstanceState.putSerializable("user_list", users as Serializable?)
        if (userList != null) {
            savedViewState = userList!!.onSaveInstanceState()
            savedInstanceState.putParcelable("view_state", savedViewState)
        }
    }

    companion object {

        const val REQUEST_NONE = 0
    }
}
