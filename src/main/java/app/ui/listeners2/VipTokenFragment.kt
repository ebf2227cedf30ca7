/*
 * Collects a six-character security code and submits it as a one-time passcode verification
 * request. onCreateView wires the input field and a continue button that stays disabled until the
 * text is exactly six characters long, then shows the soft keyboard. Pressing continue copies the
 * text into verifyOtpInfo and starts the request. handleServiceResponse then reads the outcome
 * from the session data store. On acceptance it returns the result to the calling activity and
 * finishes it.
 */
package app.ui.listeners2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import app.banking.helpers2.AppUtils
import app.p2p.ui.SessionFragment
import app.session.SessionDataHolder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.ACCEPTED
import com.banking.bankinglibrary.model.request.BaseRequestCreator
import com.banking.bankinglibrary.model.request.beans.VerifyOTPInfoObj

class VipTokenFragment : SessionFragment(), View.OnClickListener {
    private var securityCodeField: EditText? = null
    private var continueButton: Button? = null
    /**
     * Request object filled in and sent on continue; nothing in this class assigns it, so it stays
     * null unless set from outside.
     */
    var verifyOtpInfo: VerifyOTPInfoObj? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.init_security_code_layout, null)
        securityCodeField = rootView.findViewById<View>(R.id.enter_security_code) as EditText?
        securityCodeField!!.addTextChangedListener(otpTextWatcher)
        securityCodeField!!.requestFocus()
        continueButton = rootView.findViewById<View>(R.id.btn_vip_token_continue) as Button?
        continueButton!!.isEnabled = false
        continueButton!!.setOnClickListener(continueClickListener)
        val inputMethodManager = requireActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard up so the focused field can be typed into at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY)
        return rootView
    }

    /**
     * Handles the messages sent for the request.
     */
    override fun handleServiceResponse(msg: Message) {
        val TAG = VipTokenFragment::class.java.simpleName
        AppUtils.logMessage(TAG, "sendNotification : " + msg.arg1 + " " + msg.arg2 + " " + msg.data)
        when (msg.arg1) {
            2002 -> {
                // Only arg1 2002 together with the OTP verify request in arg2 is handled; other arg2 values under 2002
                // are ignored.
                if (msg.arg2 == BaseRequestCreator.REQUEST_BIZ_VERIFY_OTP) {
                    val initByOtpResponseInfo = SessionDataHolder.getDataStore().initiateOtp
                    // On acceptance, the status and the short-lived token are returned under keys
                    // taken from string resources, and the activity finishes with RESULT_OK. Any
                    // other status leaves the screen open and does nothing.
                    if (ACCEPTED.equals(initByOtpResponseInfo.mFAStatus, ignoreCase = true)) {
                        val result = Intent()
                        result.putExtra(AppUtils.getStringResource(R.string.mfa_status), initByOtpResponseInfo.mFAStatus)
                        result.putExtra(AppUtils.getStringResource(R.string.di_vip_token), initByOtpResponseInfo.shortLivedMfaToken)
                        requireActivity().setResult(Activity.RESULT_OK, result)
                        requireActivity().finish()
                    }
                }
            }
            2005 -> {
                // Cached data is cleared every time, and logout with restart follows only while a
                // session is still active.
                clearCachedData()
                if (isSessionActive())
                    logoutAndRestart()
            }
            else -> {
                // All other codes refresh the session state before being passed on to
                // handleErrorResponse.
                checkSessionState(true)
                handleErrorResponse(msg)
            }
        }
    }

    /**
     * Enables the continue button once six characters are entered.
     */
    private val otpTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Example: five characters keep the button disabled, six enable it, and a seventh
            // disables it again.
            continueButton?.isEnabled = 6 == s.length
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * continue clicklistener
     */
    private val continueClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The code is stored only when verifyOtpInfo is non-null; either way that same
            // reference is what startLoadingRequest receives.
            verifyOtpInfo?.oneTimePasscode = securityCodeField?.text.toString()
            startLoadingRequest(verifyOtpInfo)
        }
    }
}
