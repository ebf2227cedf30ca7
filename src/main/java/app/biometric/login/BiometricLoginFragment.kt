/*
 * Drives a biometric login screen. onResume reads the stored biometric id and status to show a
 * face or fingerprint prompt, attach click handlers and sometimes start authentication on its own.
 * FingerprintPresenter reports back through onAuthResult. On one outcome the fragment opens a
 * FingerprintVault, reads an alternate credential and sends it in an AuthTokenAlternateInfoObj
 * request. handleServiceResponse starts login on a success code and otherwise routes to
 * handleErrorResponse or an error dialog, whose ids createDialog turns into alerts.
 * hideBiometricLayout hides the prompt and removes the stored bio id, so later onResume calls take
 * the no-id path.
 */
package app.biometric.login

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.biometric.BiometricManager

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj

import app.surface.EnumLookup

import app.ui.listeners2.LoginBaseFragment
import app.banking.helpers2.AppUtils
import app.banking.helpers2.PreferenceUtils
import app.sso.BankingUtils
import app.analytics.AnalyticsEvent
import app.analytics.SessionTracker
import app.session.SessionDataHolder
import app.vault.FingerprintVault
import app.vault.VaultFactory
import wear.layout.binding.LinearLayoutBinding
import fingerprint.AppEvent
import fingerprint.FingerprintHelper
import fingerprint.FingerprintPresenter

/**
 * The fragment is its own click listener and authentication callback, so every startAuthentication
 * call here passes this for both roles.
 */
class BiometricLoginFragment : LoginBaseFragment(), View.OnClickListener, FingerprintPresenter.ResultCallback {
    /**
     * Set only in onCreateView; every other use unwraps it with !!, so those methods must not run
     * before the view exists.
     */
    var binding: LinearLayoutBinding? = null
    /**
     * Passed to showDialogById and matched in createDialog to build the general verification-error
     * alert.
     */
    val errorDialogId = 9002
    /**
     * Passed to showDialogById; createDialog builds its alert and also clears FingerprintPresenter
     * preferences when it does.
     */
    val removeFingerprintDialogId = 9003

    /**
     * Checks run in order. A language change plus a no-MFA error retries with a client-credential
     * request, and a special error code shows the remove dialog. The downtime error string or code
     * 25108 goes to the base class. Anything else hides the prompt and shows the general error.
     */
    override fun handleErrorResponse(msg: Message) {
        dismissLoadingDialog()
        // msg.arg2 is the key for the stored error container, which may be null. The equality
        // checks below guard for null, but the first two checks receive it as is.
        val errorDataContainer: ErrorDataContainer? =
            SessionDataHolder.getDataStore().getErrorContainer(msg.arg2)
        if (AppUtils.languageChanged && isNoMfaError(errorDataContainer)) {
            startNetworkRequest(ClientCredentialInfoObj())
        } else {

            if (AppUtils.isSpecialErrorCode(errorDataContainer)) {
                showDialogById(removeFingerprintDialogId)
                hideBiometricLayout()
            } else if (errorDataContainer != null && errorDataContainer.errorCode == this.resources.getString(
                    R.string.api_inaccessible_during_fi_downtime_error
                )
            ) {
                super.handleErrorResponse(msg)
            } else if (errorDataContainer != null && errorDataContainer.errorCode == "25108") {
                super.handleErrorResponse(msg)
            } else {
                hideBiometricLayout()
                showDialogById(errorDialogId)
            }
        }
    }

    /**
     * A type of 0 returns before the lookup; other types branch on the value EnumLookup.decrement
     * returns for them.
     */
    override fun onAuthResult(status: AppEvent) {
        if (status.type == 0) return

        when (EnumLookup.decrement(status.type)) {
            0 -> {
                hideBiometricLayout()
                showDialogById(errorDialogId)
            }

            // Only error code 7 hides the prompt; other codes in this branch leave the screen
            // unchanged.
            6 -> {
                if (status.errorCode == 7) {
                    hideBiometricLayout()
                }
            }


            // Clears presenter preferences and picks a message by whether fingerprint is still
            // available. It then shows a non-cancelable alert built here rather than through
            // createDialog, and drops the bio id.
            9 -> {
                FingerprintPresenter.getInstance().clearPreferences()
                if (FingerprintHelper.getInstance().isFingerprintAvailable) {
                    status.statusMessage = AppUtils.getString(R.string.fingerprint_authentication_key_invalidated_new_enroll)
                } else {
                    status.statusMessage =
                        AppUtils.getString(R.string.fingerprint_authentication_key_invalidated_none)
                }
                val message = status.statusMessage
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.Dialog_Error_Msg_Title).setMessage(message)
                    .setPositiveButton(R.string.AlertButton_OK) { dialog, _ -> dialog.dismiss() }
                val alertDialog = builder.create()
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
                PreferenceUtils.removePref(BankingUtils.getBioIdKey(false, 1))
                hideBiometricLayout()
            }

            // Records fingerprint_login as the preferred login under the key chosen by tinEnabled;
            // onResume reads both keys back.
            4 -> {
                val session = SessionDataHolder.getDataStore()
                val corporate = session.tinEnabled
                PreferenceUtils.putString(
                    BankingUtils.preferredLoginKey(corporate),
                    "fingerprint_login"
                )

                // The database is opened before getVault is asked for the vault.
                VaultFactory.openDatabase(appContext)
                val vault: FingerprintVault = VaultFactory.getVault(FingerprintVault::class.java)
                val biometricUuid = PreferenceUtils.getString(BankingUtils.getBioUuidKey(false, 1))
                // With an empty stored UUID this branch does nothing: no request is sent and no
                // dialog is shown.
                if (!TextUtils.isEmpty(biometricUuid)) {
                    val bioVaultPassword =
                        PreferenceUtils.getString(BankingUtils.getBioVaultKey(false, 1))
                    // Both the password and the UUID come from preferences under keys built with
                    // the same (false, 1) arguments as the bio id.
                    val isOpen: Boolean = vault.openVault(bioVaultPassword, biometricUuid)
                    if (isOpen) {
                        val alternateCredential: String = vault.getValue(
                            BankingUtils.getAlternateCredentialKey(false, 1)
                        )
                        if (!TextUtils.isEmpty(alternateCredential)) {
                            // A fresh UUID is stored as pendingPaymentId before the request is
                            // sent.
                            SessionDataHolder.getDataStore().pendingPaymentId = AppUtils.generateUuid()
                            val alternateInfo = AuthTokenAlternateInfoObj()
                            val type: String = BiometricUtils.getBiometricType(requireContext()).name
                            alternateInfo.setFiId(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)))
                            alternateInfo.setType(type)
                            alternateInfo.setValue(alternateCredential)
                            // Only when languageChanged is false and the credential equals the
                            // demo value does loadDemoResponses run. Its result is stored in
                            // languageChanged, which handleErrorResponse later reads.
                            if (!AppUtils.languageChanged && AppUtils.getString(R.string.demo_user_alternate_credential) == alternateCredential
                            ) {
                                AppUtils.languageChanged = AppUtils.loadDemoResponses()
                            }
                            startLoadingRequest(alternateInfo)
                        } else {
                            showDialogById(errorDialogId)
                        }
                    } else {
                        showDialogById(errorDialogId)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Builds a new dialog for each of the two ids and hands any other id to the base class. Both
     * branches dismiss the loading dialog first and allow cancel and outside touch.
     */
    override fun createDialog(id: Int): Dialog? {
        if (id == errorDialogId) {
            dismissLoadingDialog()
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setTitle(AppUtils.getString(R.string.fingerprint_authentication_error))
                .setMessage(
                    AppUtils.getFormattedString(
                        R.string.fingerprint_verification_error_message,
                        BiometricUtils.getBiometricName(hostContext)
                    )
                )
                .setPositiveButton(R.string.AlertButton_OK) { dialog, _ -> dialog.dismiss() }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setCancelable(true)
            alertDialog.setCanceledOnTouchOutside(true)
            return alertDialog
        }
        if (id == removeFingerprintDialogId) {
            dismissLoadingDialog()
            // Clearing preferences happens as a side effect whenever this dialog is created, not
            // when it is dismissed.
            FingerprintPresenter.getInstance().clearPreferences()
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            // The biometric name is passed twice to fill two placeholders in the formatted
            // message.
            builder.setTitle(AppUtils.getString(R.string.fingerprint_authentication_error))
                .setMessage(
                    AppUtils.getFormattedString(
                        R.string.fingerprint_verification_error_message_remove_fingerprint,
                        BiometricUtils.getBiometricName(hostContext),
                        BiometricUtils.getBiometricName(hostContext)
                    )
                )
                .setPositiveButton(R.string.AlertButton_OK) { dialog, _ -> dialog.dismiss() }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setCancelable(true)
            alertDialog.setCanceledOnTouchOutside(true)
            return alertDialog
        }
        return super.createDialog(id)
    }

    /**
     * msg.arg1 selects the outcome. On 2002, a face-unlock or fingerprint success event is tracked
     * before startLogin. On 2008, handleErrorResponse reads msg.arg2. On 2004 or any other code,
     * the general error dialog is shown.
     */
    override fun handleServiceResponse(msg: Message) {
        when (msg.arg1) {
            2002 -> {
                if (BiometricUtils.isFaceUnlock(hostContext)) {
                    SessionTracker.trackEvents(AnalyticsEvent.FACE_UNLOCK_LOGIN_SUCCESS)
                } else {
                    SessionTracker.trackEvents(AnalyticsEvent.FINGER_PRINT_LOGIN_SUCCESS)
                }
                startLogin()
            }
            2004 -> showDialogById(errorDialogId)
            2008 -> handleErrorResponse(msg)
            else -> showDialogById(errorDialogId)
        }
    }

    /**
     * Removing the bio id here makes the next onResume use status 3, which also stops the
     * automatic prompt.
     */
    fun hideBiometricLayout() {
        binding!!.contentLayout.visibility = View.GONE
        PreferenceUtils.removePref(BankingUtils.getBioIdKey(false, 1))
    }

    override fun onClick(v: View) {
        FingerprintPresenter.getInstance().startAuthentication(this, hostContext, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching to the container. The binding is bound to that
        // view, and its root is returned.
        return inflater.inflate(R.layout.fragment_biometric_login, container, false).run {
            binding = LinearLayoutBinding.bind(this)
            binding!!.root
        }
    }

    override fun onResume() {
        // The returned manager is not kept.
        BiometricManager.from(hostContext)

        // With no stored bio id, 3 stands in for the status from BiometricUtils, and the check
        // below then skips the automatic prompt.
        val biometricUpdate = if (PreferenceUtils.contains(BankingUtils.getBioIdKey(false, 1))) {
            BiometricUtils.getBiometricStatus(hostContext)
        } else {
            3
        }

        // Branch 2 hides the prompt and drops the bio id, while 0 and 1 show the face or
        // fingerprint icon and text. In both 0 and 1, the layout and the button route clicks to
        // onClick.
        when (EnumLookup.decrement(biometricUpdate)) {
            2 -> {
                binding!!.contentLayout.visibility = View.GONE
                PreferenceUtils.removePref(BankingUtils.getBioIdKey(false, 1))
            }

            0 -> {
                binding!!.contentLayout.visibility = View.VISIBLE
                binding!!.actionButton.setBackgroundResource(R.drawable.biometric_face_unlock_icon)
                binding!!.statusText.setText(R.string.login_page_faceid_unlock_text)
                binding!!.contentLayout.setOnClickListener(this)
                binding!!.actionButton.setOnClickListener(this)
            }

            1 -> {
                binding!!.contentLayout.visibility = View.VISIBLE
                binding!!.actionButton.setBackgroundResource(R.drawable.biometric_finger_print_unlock_icon)
                binding!!.statusText.setText(R.string.login_page_fingerprint_unlock_text)
                binding!!.contentLayout.setOnClickListener(this)
                binding!!.actionButton.setOnClickListener(this)
            }

            else -> {}
        }

        // The prompt starts on its own only when the host intent lacks the keyRestartGroup extra
        // and the status is not 3.
        if (!hostIntent.hasExtra("keyRestartGroup") && biometricUpdate != 3) {
            // For example, a TIN key holding fingerprint_login and a non-TIN key holding something
            // else gives true xor false, so the prompt starts; if both keys hold it, the prompt
            // does not start.
            val fingerprintLoginWithoutTin = "fingerprint_login" == PreferenceUtils.getString(
                BankingUtils.preferredLoginKey(false), null
            )
            val fingerprintLoginWithTin = "fingerprint_login" == PreferenceUtils.getString(
                BankingUtils.preferredLoginKey(true), null
            )
            // Prompt automatically only when exactly one of the two login keys prefers fingerprint login
            if (BiometricUtils.canAuthenticate(hostContext) &&
                (fingerprintLoginWithTin xor fingerprintLoginWithoutTin)
            ) {
                FingerprintPresenter.getInstance()
                    .startAuthentication(this, hostContext, this)
            }
        }

        // This runs after the branches above, so a disabled presenter removes the layout click
        // handler they may have set. The actionButton listener is not cleared here.
        val fingerPrintManager = FingerprintPresenter.getInstance()
        if (!fingerPrintManager.enabled) {
            binding!!.contentLayout.isEnabled = false
            binding!!.contentLayout.setOnClickListener(null)
        }
        // The base onResume runs last, after the prompt state is settled.
        super.onResume()
    }
}
