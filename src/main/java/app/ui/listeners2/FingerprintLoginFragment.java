/*
 * Runs fingerprint login by starting authentication through FingerprintPresenter and receiving its
 * events in onAuthResult. One event type leads to authenticateWithVault, which opens the
 * fingerprint vault, reads the stored alternate credential and sends it as a login request. The
 * server reply comes back through handleServiceResponse: success starts the login, one code goes
 * to handleErrorResponse, and anything else shows dialog 9002. Dialogs 9002 and 9003 are built in
 * createDialog. The host activity must implement FingerprintListener, which is cast in onAttach
 * and used in onResume. dialogOpen and dialogMessage survive recreation through the instance
 * state, and a saved open prompt restarts authentication in onActivityCreated.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.vault.FingerprintVault;
import app.vault.VaultFactory;
import app.biometric.login.BiometricUtils;
import app.util.EditTextUtils;
import fingerprint.AppEvent;
import fingerprint.FingerprintHelper;
import fingerprint.FingerprintPresenter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;

/**
 * Implements FingerprintPresenter.ResultCallback, so the presenter passes every authentication
 * event it reports to onAuthResult.
 */
public class FingerprintLoginFragment extends LoginBaseFragment implements FingerprintPresenter.ResultCallback {

    /**
     * Host activity, set by the cast in onAttach. It stays null when the host does not implement
     * FingerprintListener.
     */
    public FingerprintListener fpLoginCallback;
    /**
     * Told when the user closes one of the fingerprint error dialogs; may stay null.
     */
    public Callback callback;
    /**
     * Bound in onActivityCreated. onAuthResult and onResume can disable it.
     */
    public Button loginButton;
    /**
     * onAuthResult clears this flag on three event types. A true value saved in the instance state
     * restarts authentication in onActivityCreated.
     */
    public boolean dialogOpen = false;
    public String dialogMessage = "";
    /**
     * Built once per fragment and attached to loginButton in onActivityCreated. onResume detaches
     * it when the presenter is disabled.
     */
    public final View.OnClickListener loginClickListener = new FingerprintLoginClickListener(this);

    /**
     * Interface to be implemented by parent Activity
     */
    public interface FingerprintListener {
        /**
         * Checked in onResume: authentication only starts there when this returns true.
         */
        boolean isLoginActive();

        /**
         * Receives the event after the fingerprint key has been invalidated, with statusMessage
         * already replaced by the user-facing text.
         */
        void onFingerprintFailure(AppEvent result);
    }

    public interface Callback {
        void onFingerprintEvent(AppEvent event);
    }

    /**
     * Routes a failed login reply by looking up the error container for msg.arg2. It then takes
     * one path: a fresh client-credential request, dialog 9003 (building that dialog also clears
     * fingerprint preferences), the base-class handling for two specific error codes, or the
     * generic dialog 9002.
     */
    @Override
    public void handleErrorResponse(Message msg) {
        this.dismissLoadingDialog();
        AppUtils.logMessage("FingerPrintLoginFragment", "onErrorResponse" + msg.arg1 + "      " +
                msg.arg2 + "    " + msg.toString());

        ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
        // isNoMfaError is only consulted while AppUtils.languageChanged is true, and
        // authenticateWithVault can set that flag when the demo credential is used.
        boolean isNoMfaError = AppUtils.languageChanged && this.isNoMfaError(errorDataContainer);
        if (isNoMfaError) {
            ClientCredentialInfoObj clientCredentialInfoObj = new ClientCredentialInfoObj();
            this.startNetworkRequest(clientCredentialInfoObj);
        } else if (AppUtils.isSpecialErrorCode(errorDataContainer)) {
            AppUtils.logMessage("FingerPrintLoginFragment", "onErrorResponseCAS Error");
            showDialogById(9003);
        } else if (errorDataContainer != null && errorDataContainer.getErrorCode().equals(this.getResources().getString(R.string.api_inaccessible_during_fi_downtime_error))) {
            super.handleErrorResponse(msg);
        } else if (errorDataContainer != null && errorDataContainer.getErrorCode().equals("25108")) {
            super.handleErrorResponse(msg);
        } else {
            AppUtils.logMessage("FingerPrintLoginFragment", "onErrorResponseGeneric Error");
            showDialogById(9002);
        }
    }

    @Override
    public void onAuthResult(AppEvent result) {
        // Switches on EnumLookup.decrement(result.type). Values not listed here are ignored.
        switch (EnumLookup.decrement(result.type)) {
            case 6:
                switch (result.errorCode) {
                    // Under this event type, only this error code stops the presenter and disables
                    // the login button. Other error codes change nothing.
                    case 7:
                        FingerprintPresenter.getInstance().cancelAuthentication();
                        this.loginButton.setEnabled(false);
                        break;
                    default:
                        break;
                }
                break;
            case 9:
                // Clears the stored fingerprint preferences first. It then picks the message by
                // whether FingerprintHelper still reports fingerprint available, and hands the
                // event to the host.
                FingerprintPresenter.getInstance().clearPreferences();
                if (FingerprintHelper.getInstance().isFingerprintAvailable()) {
                    result.statusMessage = AppUtils.getString(R.string.fingerprint_authentication_key_invalidated_new_enroll);
                } else {
                    result.statusMessage = AppUtils.getString(R.string.fingerprint_authentication_key_invalidated_none);
                }
                this.fpLoginCallback.onFingerprintFailure(result);
                break;
            case 4:
                // dialogOpen is cleared before the vault is read, so a later save does not restart
                // the prompt.
                dialogOpen = false;
                authenticateWithVault();
                break;
            case 5:
                dialogOpen = false;
                break;
            case 0:
                // Of the three event types that clear dialogOpen, only this one also shows the
                // generic error dialog.
                dialogOpen = false;
                showDialogById(9002);
                break;
            default:
                break;
        }
    }
    
    /**
     * Builds the two fingerprint error dialogs by id, and any other id goes to the base class.
     * Both dialogs dismiss the loading dialog first and cannot be cancelled by back or by an
     * outside touch, so only the OK button closes them.
     */
    @Override
    public Dialog createDialog(int idIn) {
        switch (idIn) {
            case 9002:
                dismissLoadingDialog();
                final AlertDialog.Builder genericFpErrorBuilder = new AlertDialog.Builder(getActivity());
                // OK goes to ReviewDialogClickListener here, while dialog 9003 uses
                // DeclineDialogClickListener.
                genericFpErrorBuilder
                        .setTitle(AppUtils.getString(R.string.fingerprint_authentication_error))
                        .setMessage(AppUtils.getFormattedString(R.string.fingerprint_verification_error_message, BiometricUtils.getBiometricName(this.getHostContext())))
                        .setPositiveButton(R.string.AlertButton_OK, new ReviewDialogClickListener(this));
                final AlertDialog errorFpDialog = genericFpErrorBuilder.create();
                errorFpDialog.setCancelable(false);
                errorFpDialog.setCanceledOnTouchOutside(false);
                return errorFpDialog;

            case 9003:
                dismissLoadingDialog();
                // Fingerprint preferences are cleared when the dialog is built, before the user
                // sees or confirms it.
                FingerprintPresenter.getInstance().clearPreferences();
                final AlertDialog.Builder specialErrorBuilder = new AlertDialog.Builder(getActivity());
                specialErrorBuilder
                        .setTitle(AppUtils.getString(R.string.fingerprint_authentication_error))
                        .setMessage(AppUtils.getFormattedString(R.string.fingerprint_verification_error_message_remove_fingerprint,
                                BiometricUtils.getBiometricName(this.getHostContext()), BiometricUtils.getBiometricName(this.getHostContext())))
                        .setPositiveButton(R.string.AlertButton_OK, new DeclineDialogClickListener(this));
                final AlertDialog specialFpErrorDialog = specialErrorBuilder.create();
                specialFpErrorDialog.setCancelable(false);
                specialFpErrorDialog.setCanceledOnTouchOutside(false);
                return specialFpErrorDialog;

            default:
                return super.createDialog(idIn);
        }
    }

    /**
     * Dispatches on msg.arg1. 2002 records the login-success analytics event and starts login,
     * 2008 goes to handleErrorResponse, and 2004 or any other value shows dialog 9002.
     */
    @Override
    public void handleServiceResponse(Message msg) {
        AppUtils.logMessage("FingerPrintLoginFragment", "sendNotification" + msg.arg1 + "      " +
                msg.arg2 + "    " + msg.toString());
        switch (msg.arg1) {
            case 2002:
                SessionTracker.trackEvents(AnalyticsEvent.FINGER_PRINT_LOGIN_SUCCESS);
                startLogin();
                break;
            case 2004:
                AppUtils.logMessage("FingerPrintLoginFragment", "STATUS_FAIL event");
                showDialogById(9002);
                break;
            case 2008:
                handleErrorResponse(msg);
                break;
            default:
                showDialogById(9002);
                break;
        }
    }

    /**
     * When fingerprint is unavailable, it does not start the presenter. Instead it builds an
     * AppEvent from fixed arguments and passes it straight to onAuthResult, so the outcome follows
     * that method's switch.
     */
    public final void startFingerprintAuth() {
        if (FingerprintHelper.getInstance().isFingerprintAvailable()) {
            FingerprintPresenter.getInstance().startAuthentication(this, this.getHostContext(), this);
        } else {
            onAuthResult(new AppEvent(null, null, null, 10, null, -1));
        }
    }

    /**
     * Opens the vault database first, then requires a stored PIN UUID. A missing or empty UUID
     * returns silently, with no dialog. The vault is then opened with the stored config and that
     * UUID before the alternate credential is read. If the vault fails to open or the credential
     * is empty, dialog 9002 is shown.
     */
    public final void authenticateWithVault() {
        VaultFactory.openDatabase(this.appContext);
        FingerprintVault vault = VaultFactory.getVault(FingerprintVault.class);
        String uuidAlias = BankingUtils.getBioUuidKey(false, 1);

        String pinUuid = PreferenceUtils.getString(uuidAlias);
        if (TextUtils.isEmpty(pinUuid)) {
            return;
        }

        String vaultkeyAlias = BankingUtils.getBioVaultKey(false, 1);
        String vaultConfig = PreferenceUtils.getString(vaultkeyAlias);
        if (vault.openVault(vaultConfig, pinUuid)) {
            String aliasKey = BankingUtils.getAlternateCredentialKey(false, 1);
            String value = vault.getValue(aliasKey);
            if (!TextUtils.isEmpty(value)) {

                // Each request stores a fresh UUID in the session's pendingPaymentId.
                AppSession.getInstance().pendingPaymentId = AppUtils.generateUuid();
                AuthTokenAlternateInfoObj clientCredentialInfoObj = new AuthTokenAlternateInfoObj();
                AlternateCredential item = new AlternateCredential();
                String biometricType = BiometricUtils.getBiometricType(this.requireContext()).name();
                item.setType(biometricType);
                item.setValue(value);

                clientCredentialInfoObj.setFiId(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
                clientCredentialInfoObj.setType(biometricType);
                clientCredentialInfoObj.setValue(item.getValue());

                // Demo responses load at most while languageChanged is false, and only when the
                // credential equals the demo credential string. The result of loadDemoResponses
                // becomes the new flag, which also decides whether handleErrorResponse takes its
                // isNoMfaError branch.
                if (!AppUtils.languageChanged) {
                    String demoUserValue = AppUtils.getString(R.string.demo_user_alternate_credential);
                    if (demoUserValue.equals(item.getValue())) {
                        AppUtils.languageChanged = AppUtils.loadDemoResponses();
                    }
                }

                this.startLoadingRequest(clientCredentialInfoObj);
            } else {
                //There is no alternate credential for this user
                AppUtils.logMessage("FingerPrintLoginFragment", "Failed to get  Fingerprint AlternateCredential from vault");
                this.showDialogById(9002);
            }
        } else {
            AppUtils.logMessage("FingerPrintLoginFragment", "Failed to open the Fingerprint vault ");
            this.showDialogById(9002);
        }
    }

    /**
     * A host that does not implement FingerprintListener is only logged, and fpLoginCallback keeps
     * its previous value.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.fpLoginCallback = (FingerprintListener) activity;
        } catch (ClassCastException e) {
            AppUtils.logMessage("FingerPrintLoginFragment", EditTextUtils.messageBuilder("ClassCastException trying to set listener for FinterPrintLoginFragment: ").append(e.getMessage()).toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When a prompt was open before recreation, authentication restarts before the login
        // button is bound.
        if (savedInstanceState != null) {
            this.dialogOpen = savedInstanceState.getBoolean("KEY_FP_DIALOG_OPEN", false);
            this.dialogMessage = savedInstanceState.getString("KEY_FP_DIALOG_MESSAGE", "");
            if (this.dialogOpen) {
                this.startFingerprintAuth();
            }
        }
        this.loginButton = (Button) findViewSafe(R.id.fingerprint_login);
        this.loginButton.setOnClickListener(this.loginClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = getLayoutInflaterWithFactory(inflater);
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fingerprint_login_layout, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts authentication automatically only when the host reports login active and exactly one
     * of the two preferred-login keys holds fingerprint_login. For example, current set and
     * alternate null gives true ^ false = true, so it starts; both set gives false, so it does
     * not.
     */
    @Override
    public void onResume() {
        String loginKey = BankingUtils.preferredLoginKey(false);
        String preferredLogin = PreferenceUtils.getString(loginKey, null);
        boolean isCurrentDefault = "fingerprint_login".equals(preferredLogin);
        loginKey = BankingUtils.preferredLoginKey(true);
        preferredLogin = PreferenceUtils.getString(loginKey, null);
        boolean isAlternateDefault = "fingerprint_login".equals(preferredLogin);

        boolean statusMismatch = isCurrentDefault ^ isAlternateDefault;
        if (this.fpLoginCallback.isLoginActive() && statusMismatch) {
            this.startFingerprintAuth();
        }

        // Runs on every resume, after any automatic start: a disabled presenter leaves the button
        // disabled and with no listener.
        if (!FingerprintPresenter.getInstance().enabled) {
            this.loginButton.setEnabled(false);
            this.loginButton.setOnClickListener(null);
        }
        super.onResume();
    }

    /**
     * Uses the same keys that onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_FP_DIALOG_OPEN", this.dialogOpen);
        outState.putString("KEY_FP_DIALOG_MESSAGE", this.dialogMessage);
    }
}
