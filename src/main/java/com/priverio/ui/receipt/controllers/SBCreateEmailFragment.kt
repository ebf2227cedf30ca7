/*
 * Lets the user enter a receipt email address, confirm it in a dialog, check that it is available
 * and save it, then reports the result to the host activity. At view creation it resolves a
 * display domain from the SDK configuration or, failing that, from the client information, and
 * finishes the activity if neither yields one. A stored receipt email is shown read-only;
 * otherwise a text watcher validates each edit and enables the save button only for a valid
 * address. Saving runs in order: disable the form, confirm, check availability, update, and then
 * notify OnEmailCreatedListener.
 */
package com.priverio.ui.receipt.controllers

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.priverio.core.data.model.EmailAvailablePojo
import com.priverio.core.data.provider.UiSafeDataProviderCallback
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback
import com.priverio.core.data.provider.UserDataProvider
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbFragmentCreateEmailBinding
import com.priverio.ui.utilities.SBLog
import com.priverio.ui.utilities.ThemeUtils
import com.priverio.ui.utilities.base.SBBaseFragment
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty

import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject

class SBCreateEmailFragment : SBBaseFragment() {

    /**
     * Both are lateinit, so they must be set before first use; the only setup shown is the
     * injectFragment call at the start of onSafeViewCreated.
     */
    internal lateinit var mUserdataProvider: UserDataProvider
    internal lateinit var mSessionStore: SessionStore

    /**
     * Domain with a leading "@", taken from the display domain in the SDK configuration or from
     * emailDomain, and passed to the editable field as its suffix.
     */
    private var mDisplayDomain: String? = null

    private var mListener: OnEmailCreatedListener? = null
    private var binding: SbFragmentCreateEmailBinding by clearBindingOnViewDestroyedProperty()

    private fun ensureStartsWith(str: String, startsWith: String): String {
        return if (!str.startsWith(startsWith)) {
            startsWith + str
        } else str
    }

    /**
     * Reads the first domain entry of the first policy and is null when the client information,
     * the lists or the domain is missing or empty.
     */
    private val emailDomain: String?
        get() {  
            val clientInfo = mSessionStore.getClientInformation()
            return clientInfo?.policies?.firstOrNull()?.receiptEmailDomainsAndAliases?.firstOrNull()?.emailDomain?.let { ensureStartsWith(it, "@") }
        }

    /**
     * The form stays disabled on success. On failure the message is matched in order: "already
     * taken" or "is invalid", then "can't be updated" or "not allowed", then error code 9002,
     * whose message is passed through; anything else gets the generic network message.
     */
    private fun saveReceiptEmail(displayEmail: String) {
        mUserdataProvider.updateEmailReceipt(
            displayEmail,
            object : UiSafeSimpleDataProviderCallback<JsonObject>(this) {
                override fun onSafeFailure(e: SBError) {
                    setFormEnabled(true)
                    val m = e.message.orEmpty()
                    if (m.contains("already taken") || m.contains("is invalid")) {
                        // Well, we know it's taken. update the UI
                        showEmailTakenError(displayEmail)
                    } else if (m.contains("can't be updated") || m.contains("not allowed")) {
                        // The email can't be changed, so close the activity
                        requireActivity().finish()
                    } else if (e.code == 9002L) {
                        mListener?.onEmailCreatedError(e.message)
                    } else {
                        mListener?.onEmailCreatedError(getString(R.string.sb__generic_network_error_msg))
                    }
                }

                override fun onSafeSuccess() {
                    mListener?.onEmailCreated(displayEmail)
                }
            })
    }

    /**
     * The form is locked before the dialog opens so a second submission cannot start; each dialog
     * exit re-enables it, except the positive button, which waits for the availability result.
     */
    private fun onUserClicks(v: View) {
        setFormEnabled(false)
        showEmailConfirmationDialog()
    }

    private fun showEmailConfirmationDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.sb__receipt_email_create_verification_title)
        builder.setMessage(
            getString(
                R.string.sb__receipt_email_create_verification_message,
                currentDisplayEmail
            )
        )
        // The address is read when the button is pressed, and the address that gets saved is the
        // one returned by the availability check, not the typed text.
        builder.setPositiveButton(
            R.string.sb__receipt_email_create_verification_button_positive
        ) { _, _ ->
            mUserdataProvider.checkEmailAvailability(
                currentDisplayEmail,
                object : UiSafeDataProviderCallback<EmailAvailablePojo>(this@SBCreateEmailFragment) {
                    override fun onSafeSuccess(pojo: EmailAvailablePojo) {
                        if (pojo.mIsAvailable) {
                            // The availability check succeeded, so the update request follows
                            // without another confirmation.
                            saveReceiptEmail(pojo.mEmail)
                        } else {
                            // this email address isn't available
                            setFormEnabled(true)
                            showEmailTakenError(currentDisplayEmail)
                            // The text field is enabled again so another address can be entered;
                            // the save button stays disabled until the next valid edit.
                            binding.saveButton.isEnabled = false
                        }
                    }

                    // A failed availability check re-enables the form and reports the generic
                    // network message.
                    override fun onSafeFailure(e: SBError) {
                        setFormEnabled(true)
                        mListener?.onEmailCreatedError(getString(R.string.sb__generic_network_error_msg))
                    }
                })
        }
        // Dismisses the dialog and unlocks the form so the address can be edited.
        builder.setNegativeButton(R.string.sb__receipt_email_create_verification_button_negative
        ) { dialog, _ ->
            dialog.dismiss()
            setFormEnabled(true)
        }
        // Back or an outside tap cancels the dialog without either button, and without this the
        // form would stay disabled.
        builder.setOnCancelListener { setFormEnabled(true) }
        builder.show()
    }

    /**
     * Unlike showInvalidEmail, this also disables save, so the same taken address cannot be
     * resubmitted until the text changes.
     */
    private fun showEmailTakenError(displayEmail: String) {
        val errorMessage =
            getString(R.string.sb__create_email_error_not_available, displayEmail)
        binding.tvEmailErrorMessage.visibility = View.VISIBLE
        binding.tvEmailErrorMessage.text = errorMessage
        binding.saveButton.isEnabled = false
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Leaves the save button alone because onTextChanged has already set it from the same validity
     * check.
     */
    private fun showInvalidEmail(displayEmail: String) {
        val errorMessage = getString(R.string.sb__create_email_error_input, displayEmail)
        binding.tvEmailErrorMessage.text = errorMessage
        binding.tvEmailErrorMessage.visibility = View.VISIBLE
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called only after isValidEmail passed, so enabling save here matches the button state that
     * was just set.
     */
    private fun hideError() {
        binding!!.tvEmailErrorMessage.visibility = View.GONE
        binding!!.saveButton.isEnabled = true
    }

    /**
     * Trimmed text of the editable field, read fresh on every access, so the dialog message and
     * the availability check see the text as it is at that moment.
     */
    val currentDisplayEmail: String
        get() {
            return binding.editableReceiptEmail.text.toString().trim()
        }

    /**
     * The host must implement OnEmailCreatedListener, otherwise attaching throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnEmailCreatedListener) {
            mListener = context
        } else {
            throw ClassCastException(
                "Activity must implement " + OnEmailCreatedListener::class.java.simpleName
            )
        }
    }

    /**
     * After detach, listener calls from late callbacks become no-ops through the safe calls on
     * mListener.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onSafeCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = SbFragmentCreateEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectFragment(this)
        // Save starts disabled, so only an edit that passes isValidEmail can enable it.
        binding.saveButton.isEnabled = false
        // extract the domain we should be using
        val sessionsdkconfig = mSessionStore.getSdkConfiguration()
        // see if there's a display domain specified
        val receiptDomain =
            sessionsdkconfig.getFunctionalConfiguration().receiptEmailDisplayDomain
        // A configured display domain wins; otherwise emailDomain is stored through also, and a
        // null or empty result logs an error and finishes the activity before any listeners are
        // attached.
        if (receiptDomain != null) {
            mDisplayDomain = ensureStartsWith(receiptDomain, "@")
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(emailDomain.also { mDisplayDomain = it }
            )) { // nothing provided, so extract the first email domain
            // provided by the API
            SBLog.e("failed to extract/parse the domain from receiptEmailDomains in clientInformation")
            requireActivity().finish()
            return
        }

        // set the existing email if it's already defined
        val receiptEmail = mSessionStore.getReceiptEmail()
        // we've got a receipt email, so hide the editable field and the save button
        if (receiptEmail != null) {
            // An address already exists, so it is shown as plain text and the input field and save
            // button are hidden.
            binding.editableReceiptEmail.visibility = View.GONE
            binding.existingReceiptEmail.visibility = View.VISIBLE
            binding.existingReceiptEmail.text = receiptEmail
            binding.saveButton.visibility = View.GONE
        } else {
            binding.editableReceiptEmail.isEnabled = true
            binding.saveButton.visibility = View.VISIBLE
        }
        binding.editableReceiptEmail.addSuffix(
            mDisplayDomain,
            ThemeUtils.getThemedResource(requireContext(), R.attr.sb__primaryForegroundThree)
        )
        binding.editableReceiptEmail.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Every change revalidates the whole trimmed text, so the error message shows
                // while an address is only partly typed and is hidden once it matches.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val enableButton = isValidEmail(currentDisplayEmail)
                    binding.saveButton.isEnabled = enableButton
                    if (!enableButton) {
                        showInvalidEmail(currentDisplayEmail)
                    } else {
                        hideError()
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        // Enter on key down clicks save only if it is enabled, and the event is consumed either
        // way; other keys and key-up events return false and pass through.
        binding.editableReceiptEmail.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (binding.saveButton.isEnabled) {
                    binding.saveButton.performClick()
                }
                return@setOnKeyListener true
            }
            false
        }
        binding.saveButton.isEnabled = false
        binding.saveButton.setOnClickListener { v -> onUserClicks(v) }
        binding.editableReceiptEmail.requestFocus()
    }

    /**
     * Locks or unlocks both the field and the save button together while the dialog and the
     * network requests are pending.
     */
    fun setFormEnabled(isEnabled: Boolean) {
        binding.saveButton.isEnabled = isEnabled
        binding.editableReceiptEmail.isEnabled = isEnabled
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface OnEmailCreatedListener {
        /**
         * The email is nullable here, but saveReceiptEmail always passes the non-null address it
         * saved.
         */
        fun onEmailCreated(email: String?)
        fun onEmailCreatedError(error: String?)
    }

    companion object {
        @JvmStatic
        fun isValidEmail(target: CharSequence): Boolean {
            return target.isNotEmpty() && Patterns.EMAIL_ADDRESS
                .matcher(target)
                .matches()
        }
    }
}
