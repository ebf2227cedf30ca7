/*
 * When created while the SDK reports STOPPED, this fragment requests an integration user and
 * passes the results to its hosting activity through Callbacks. Service replies arrive in
 * handleServiceResponse. It reads the user or token from AppSession's data containers, keyed by
 * container class name, and hands them on; failures switch the screen to the error state. The
 * activity is captured as callbacks in onCreate and dropped in onDetach. The inflated view is kept
 * in rootView5 so the error layout can be shown or hidden.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.session.AppSession
import app.p2p.ui.SessionFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserDataContainer
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserTokenDataContainer
import com.banking.bankinglibrary.model.request.BaseRequestCreator
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.IntegrationUserInfoObj
import com.priverio.core.CoreState
import com.priverio.core.SensibillSDK

class ReceiptsHandlerFragment : SessionFragment() {

    /**
     * Set in onCreate only when the hosting activity implements Callbacks, and cleared in
     * onDetach. Every use goes through a safe call, so with no host nothing is notified.
     */
    var callbacks: Callbacks? = null
    /**
     * Null until onCreateView inflates the layout, so any error layout lookup made before then
     * finds nothing and is skipped.
     */
    var rootView5: View? = null
        get() = field
        set(value) {
            field = value
        }

    interface Callbacks {
        fun setLoadingVisibility(visibility: Int)
        fun setContentVisibility(visibility: Int)
        fun onUserIdReceived(userId: String?)
        fun onTokenReceived(token: String?)

    }


    override fun onDone() {
        super.onDone()

    }

    /**
     * Asks the host to show its loading view and hide its content, reveals the error layout when
     * the view exists, then calls the base onDone directly.
     */
    fun showErrorState() {
        callbacks?.setLoadingVisibility(View.VISIBLE)
        callbacks?.setContentVisibility(View.GONE)
        val error_layout = this.rootView5?.findViewById<View>(R.id.receipts_error_layout)
        if (error_layout != null)
            error_layout.visibility = View.VISIBLE
        super.onDone()

    }

    /**
     * Routes the same request to startNetworkRequest when isBackground is true and to
     * startLoadingRequest otherwise.
     */
    fun loadIntegrationUser(baseInfoObj: BaseInfoObj, isBackground: Boolean) {
        if (isBackground) {
            startNetworkRequest(baseInfoObj)
        } else {
            startLoadingRequest(baseInfoObj)
        }
    }

    /**
     * Releases the SDK on every call, discards the base result and always reports that the shared
     * toolbar is used.
     */
    override fun usesSharedToolbar(): Boolean {
        SensibillSDK.release()
        super.usesSharedToolbar()
        return true
    }


    override fun handleServiceResponse(msg: Message?) {

        // arg1 holds the response type, arg2 the request or error code
        when (msg?.arg1) {

            2002 -> {
                when (msg.arg2) {
                    // The user container is looked up by its class name. When present, the error
                    // layout is hidden before the internal id goes to the host; when absent,
                    // nothing happens.
                    BaseRequestCreator.REQUEST_RECEIPTS_GET_INTEGRATION_USER -> {
                        val userContainer =
                            AppSession.getInstance().dataContainers[IntegrationUserDataContainer::class.java.name] as IntegrationUserDataContainer?
                        if (userContainer != null) {
                            val error_layout =
                                this.rootView5?.findViewById<View>(R.id.receipts_error_layout)
                            if (error_layout != null)
                                error_layout.visibility =
                                    View.GONE
                            callbacks?.onUserIdReceived(userContainer.integrationUserInternalId)
                        }
                    }
                    // The token is forwarded even when the container is missing, in which case the
                    // host receives null.
                    BaseRequestCreator.REQUEST_RECEIPTS_GET_INTEGRATION_USER_TOKEN -> {
                        val tokenContainer =
                            AppSession.getInstance()
                                .dataContainers[IntegrationUserTokenDataContainer::class.java.name] as IntegrationUserTokenDataContainer?
                        callbacks?.onTokenReceived(tokenContainer?.integrationUserToken)
                    }
                    else -> super.handleServiceResponse(msg)

                }

            }

            // Type 2007 shows the error state and still lets the base class handle the message.
            2007 -> {
                this.showErrorState()
                super.handleServiceResponse(msg)
            }

            else -> {
                // Any other response type shows the error state unless arg2 is REQUEST_RECEIPTS_LOG_RECEIPT_ID; a null
                // message also lands here and shows it.
                if (msg?.arg2 != BaseRequestCreator.REQUEST_RECEIPTS_LOG_RECEIPT_ID) {
                    this.showErrorState()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity: FragmentActivity? = activity
        if (activity is Callbacks) {
            callbacks = activity
        }

        // Only a STOPPED SDK triggers the foreground request, built from an empty
        // IntegrationUserInfoObj; any other state leaves the fragment idle.
        val sdkState = SensibillSDK.getState()
        when (sdkState) {
            CoreState.STOPPED -> {
                loadIntegrationUser(IntegrationUserInfoObj(), false)
            }
            else -> {
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView5 = inflater.inflate(R.layout.receipts_fragment_layout, container, false)

        return rootView5


    }


    /**
     * Once callbacks is null, service responses arriving afterwards reach no activity.
     */
    override fun onDetach() {
        super.onDetach()

        callbacks = null

    }

}
