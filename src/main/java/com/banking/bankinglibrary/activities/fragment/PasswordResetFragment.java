/*
 * Runs the change-password screen: the user types the current password, a new one and its
 * confirmation, and live checkmarks show which configured password rules the new text meets. The
 * rule patterns come from the credential configuration; onResume fetches it through an unsecured
 * config service when it is missing, and onUnsecuredConfigResult then builds the rule views. Text
 * watchers, the validator lists and two boolean flags feed updateSubmitState, which decides
 * whether the confirm button is enabled. On success, handleServiceResponse re-keys the local vault
 * with the new password and returns to login; failures open dialogs whose events come back through
 * the subscribed bus handlers.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.ExitToLoginScreenEvent;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.services.UnSecuredConfigService;

import app.ui.listeners2.LoginFragment;
import app.ui.listeners2.PasswordResetSubmitListener;
import app.ui.listeners2.PasswordResetTextWatcher;
import app.ui.listeners2.PasswordResetNewTextWatcher;
import app.ui.listeners2.PasswordResetSubmitStateWatcher;
import app.ui.listeners2.LoginBaseFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.Notifications;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.vault.VaultFactory;
import app.vault.TraditionalVault;
import app.callbacks.MessageListener;
import app.callbacks.ServiceCallback;
import app.vault2.VaultException;
import app.vault2.VaultRegistry;
import app.vault2.CipherAlgorithm;
import app.vault2.SecureVault;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.dialog.AlertConfirmationDialogFragment;
import app.dialog.MultiButtonConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PasswordResetFragment extends LoginBaseFragment implements MessageListener, ServiceCallback {

    public final static int DEFAULT_REQUEST_CODE = 0;
    public EditText currentPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public Button confirmButton;
    public TextView passwordMismatchView;
    public LinearLayout passwordRulesLayout;
    /**
     * Every validator read from the configuration, before filtering; activeValidators holds only
     * those with a compilable pattern and a non-empty label, in the same order as the rule views.
     */
    public List<CredentialConfiguration.PasswordValidator> passwordValidators;
    public List<CredentialConfiguration.PasswordValidator> activeValidators;
    public CredentialConfiguration credentialConfiguration;
    /**
     * Set by updateRuleIndicators and read by updateSubmitState; true only when the new password
     * matched every active validator.
     */
    public boolean newPasswordRulesMet = false;
    /**
     * Set by checkPasswordRulesMatch from the confirmation text, not by comparing it to the new
     * password; updateSubmitState does that comparison itself.
     */
    public boolean confirmationMatches = false;
    /**
     * Saved and restored with the instance state, so one config request is made per screen even
     * across recreation.
     */
    public boolean unsecureConfigCalled = false;

    @Override
    public void onUnsecuredConfigResult(Message msg) {
        AppUtils.logMessage(PasswordResetFragment.class.getSimpleName(),"on UnsecuredConfig Response Received");
        // Dismisses the dialog opened with the same id 102 in onResume when the request was
        // started.
        removeDialogById(102);
        setupPasswordRules();
    }
    @Override
    public void handleErrorResponse(Message msg) {
        ErrorDataContainer errorContainer  = AppSession.getInstance().getErrorContainer(msg.arg2);
        // Starts empty so the comparison below is safe when there is no error container or code.
        String expirationErrorCode = "";
        if (errorContainer != null && errorContainer.getErrorCode() != null)
            expirationErrorCode = errorContainer.getErrorCode().toUpperCase();
        // The code was upper-cased above, but the test ignores case anyway, so either form of the
        // configured code matches.
        if (expirationErrorCode.equalsIgnoreCase(AppUtils.getString(R.string.temporary_password_expired_error_code))) {

            onDone();
            // A localized message for the error code wins; the four fallbacks below are used only
            // when it is empty.
            String alertText = getLocalizedMessage(expirationErrorCode);
            // Fallback picks one of four texts from two switches: recovery available and contact
            // info present gives the unlock-plus-contact text, recovery only gives the unlock
            // text, contact only gives the contact text, neither gives the generic text.
            if(TextUtils.isEmpty(alertText)) {
                if(AppUtils.isCredentialRecoveryAvailable()) {
                    if(AppUtils.hasContactInfo()) {
                        alertText = getResources().getString(R.string.temporary_password_alert_message_with_unlock_and_fi_contact_info);    // With FI contact info and unlock option
                    }else {
                        alertText = getResources().getString(R.string.temporary_password_alert_message_with_unlock_option_only);           // With unlock option
                    }

                } else {
                    if(AppUtils.hasContactInfo()) {
                        alertText = getResources().getString(R.string.temporary_password_alert_message_with_fi_contact_info_only);         // With FI contact info, without unlock option
                    }else {
                        alertText = getResources().getString(R.string.temporary_password_alert_message_generic);
                    }
                }
            }
            String actionLabel = AppUtils.getString(R.string.forgot_login_label);
            MultiButtonConfirmationDialogFragment newFragment;
            // With recovery available the dialog gets a forgot-login button plus a close button;
            // otherwise it gets a single OK button with no event attached.
            if(AppUtils.isCredentialRecoveryAvailable()) {
                String alertTitle = AppUtils.getString(R.string.AlertTitle_Sorry);
                // Carries 1, the value onConfirmationEvent tests in resultCode before opening the
                // recovery page.
                DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent(1);
                String negativeActionLabel =  AppUtils.getString(R.string.close);

                newFragment = new MultiButtonConfirmationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ConfirmationDialogFragment_Title", alertTitle);
                bundle.putBoolean("ConfirmationDialogFragment_Title_VISIBILITY", true);
                bundle.putString("ConfirmationDialogFragment_Message", alertText);
                bundle.putString("ConfirmationDialogFragment_PositiveLabel", actionLabel);
                bundle.putParcelable("ConfirmationDialogFragment_Positive_Event", positiveEvent);
                bundle.putString("ConfirmationDialogFragment_NeutralLabel", null);
                bundle.putParcelable("ConfirmationDialogFragment_Neutral_Event", null);
                bundle.putString("ConfirmationDialogFragment_NegativeLabel", negativeActionLabel);
                bundle.putParcelable("ConfirmationDialogFragment_Negative_Event", null);
                // Both the argument and setCancelable are set, so the user must press a button to
                // leave the dialog.
                bundle.putBoolean("ConfirmationDialogFragment_is_Cancellable", false);
                newFragment.setCancelable(false);
                newFragment.setArguments(bundle);

            } else {
                String alertTitle = AppUtils.getString(R.string.AlertTitle_Sorry);
                String positiveActionLabel = AppUtils.getString(R.string.dialog_fragment_positive_button);
                newFragment = new MultiButtonConfirmationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ConfirmationDialogFragment_Title", alertTitle);
                bundle.putBoolean("ConfirmationDialogFragment_Title_VISIBILITY", true);
                bundle.putString("ConfirmationDialogFragment_Message", alertText);
                bundle.putString("ConfirmationDialogFragment_PositiveLabel", positiveActionLabel);
                bundle.putParcelable("ConfirmationDialogFragment_Positive_Event", null);
                bundle.putString("ConfirmationDialogFragment_NeutralLabel", null);
                bundle.putParcelable("ConfirmationDialogFragment_Neutral_Event", null);
                bundle.putString("ConfirmationDialogFragment_NegativeLabel", null);
                bundle.putParcelable("ConfirmationDialogFragment_Negative_Event", null);
                bundle.putBoolean("ConfirmationDialogFragment_is_Cancellable", false);
                newFragment.setCancelable(false);
                newFragment.setArguments(bundle);
            }
            newFragment.show( getFragmentManager(), LoginFragment.class.getSimpleName());

        }else if (msg.arg2 == BaseRequestCreator.REQUEST_GET_ACCESS_TOKEN){

            String title = AppUtils.getString(R.string.AlertTitle_BackendServerError);
            String message = AppUtils.getString(R.string.AlertMessage_BackendServerError);
            String buttonLabel = AppUtils.getString(R.string.AlertButton_OK);
            // The dialog posts this event on its button, and onCancelPasswordReset, subscribed to
            // this type, logs out and returns to login.
            ExitToLoginScreenEvent exitToLoginScreenEvent  = new ExitToLoginScreenEvent();

            AlertConfirmationDialogFragment newFragment = new AlertConfirmationDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ConfirmationDialogFragment_Title", title);
            bundle.putInt("ConfirmationDialogFragment_Icon", AppUtils.getDrawableForDevice(R.drawable.icon_dialog_alert_holo_light));
            bundle.putString("ConfirmationDialogFragment_Message", message);
            bundle.putParcelable("ConfirmationDialogFragment_Event", exitToLoginScreenEvent);
            bundle.putString("ConfirmationDialogFragment_Button", buttonLabel);
            newFragment.setArguments(bundle);
            FragmentManager fm = getFragmentManager();
            newFragment.setCancelable(false);
            newFragment.show(fm, getClass().getName());

        } else {

            // Only these two error codes wipe all three fields, so the user retypes everything;
            // any other code leaves the text in place before the base class handles it.
            if(errorContainer != null && errorContainer.getErrorCode()!=null && (errorContainer.getErrorCode().equals(getResources().getString(R.string.invalid_password_change_error)) || (errorContainer.getErrorCode().equals(getResources().getString(R.string.invalid_params_error))))) {
                currentPasswordField.getText().clear();
                newPasswordField.getText().clear();
                confirmPasswordField.getText().clear();
            }
            super.handleErrorResponse(msg);

        }
    }

    @Override
    public boolean handleBackRedirect() {
        // Back is always consumed here: returning true tells the caller the redirect was handled.
        startActivityForResultWithCaller(113);
        return true;
    }

    @Override
    public void handleServiceResponse(android.os.Message msg) {
        if (msg.arg1 == 2002) {
            TraditionalVault vault = VaultFactory.getVault(TraditionalVault.class);
            String regionCode = AppSession.getInstance().regionCode;
            String newPassword = newPasswordField.getText().toString();
            // Locking on the shared vault instance keeps other holders of the lock from using it
            // while it is destroyed and rebuilt.
            synchronized (vault) {

                try {
                    if (PreferenceStore.prefsExist(regionCode)) {

                        String prefsRegionCode = AppSession.getInstance().regionCode;
                        SharedPreferences pref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(prefsRegionCode), 0);
                        String userLogin = pref.getString("userLoginPreference", null);
                        // The value named oldPassword is the stored salt, used below to hash the
                        // new password.
                        String oldPassword = PreferenceUtils.getSalt(regionCode);
                        // Re-keying happens only when both the salt and the saved user login
                        // exist; otherwise the vault is left alone and the flow still goes to
                        // login.
                        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(userLogin)) {

                            // Save the current vault contents
                            String[][] currentVaultData = vault.vault.getAllEntries();

                            // Destroy the current vault
                            VaultRegistry.closeSession(vault.vaultName);
                            VaultRegistry.destroyVault(vault.vaultName);

                            // Create the new password
                            newPassword = PreferenceUtils.hashPassword(newPassword, oldPassword);
                            // The new vault is keyed with the hashed new password, not the typed
                            // text; -1L values and null are passed through unchanged.
                            SecureVault.createVault(vault.vaultName, newPassword, CipherAlgorithm.AES128, -1L, -1L, userLogin, null, false);
                            vault.openVault(newPassword, userLogin);

                            // Restore the vault's content
                            if(currentVaultData != null && currentVaultData.length > 0){
                                // Each restored entry uses its second and third columns; the first
                                // column is not passed to addEntry.
                                for (int i = 0; i <= currentVaultData.length - 1; i++) {
                                    vault.vault.addEntry(currentVaultData[i][1], currentVaultData[i][2]);
                                }
                            }
                        }
                    }
                } catch (VaultException e) {
                    // A vault failure is only logged; the token is still cleared and login started
                    // below.
                    AppUtils.logMessage("SecureVault", "Unable To update the secure Vault key");
                }
            }

            // Clearing the token forces a fresh sign-in with the new password.
            AppSession.getInstance().tokenId = null;
            startLogin();
        } else {
            super.handleServiceResponse(msg);
        }
    }

    /**
     * Tests the confirmation text against every active validator with find(), so an unanchored
     * pattern need only match part of the text: pattern [0-9] accepts abc1. With no validators
     * loaded the flag is left untouched.
     */
    public final void checkPasswordRulesMatch(CharSequence s) {
        if (activeValidators == null) {
            return;
        }

        confirmationMatches = true;
        // The loop does not stop at the first failure; one miss leaves the flag false.
        for (int index = 0; index < activeValidators.size(); index++) {
            Pattern regex = Pattern.compile(activeValidators.get(index).getPattern());
            if (!regex.matcher(s.toString()).find()) {
                confirmationMatches = false;
            }
        }
    }

    @Subscribe
    public void onCancelPasswordReset(ExitToLoginScreenEvent cancelPasswordResetEvent){
        // Logs out, opens the login activity and finishes the host, in that order.
        logoutAndRestart();
        startActivity(new Intent(appContext, LoginActivity.class));
        finishHost();
    }
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        // Only result code 1 leads anywhere; other results are ignored.
        if(event.resultCode == 1) {

            String url = AppUtils.getCredentialRecoveryUrl();
            // With no recovery URL configured, nothing is opened.
            if(!TextUtils.isEmpty(url)){

                HashMap<String,String> headers = new HashMap<String,String>();
                // The header map goes to the web view activity as an extra; offering_id names the
                // banking app.
                headers.put("offering_id", AppNameResolver.getBankingAppNameFallback());
                Intent intent = new Intent(getHostContext(), ForgotPasswordActivity.class);
                intent.putExtra("WEBVIEW_REQUEST_URL", url);
                intent.putExtra("KEY_WEBVIEW_REQUEST_HEADER", headers);
                if (getHostContext() != null) {
                    getHostContext().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        showDialogById(0);
        // Keeps the soft keyboard hidden when the screen first appears.
        getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = getLayoutInflaterWithFactory(inflater);
        rootView = localInflater.inflate(R.layout.password_reset_fragment, null);

        currentPasswordField = (EditText)rootView.findViewById(R.id.input_current_password);
        // All three fields share the submit-state watcher so any edit re-evaluates the button; the
        // new and confirmation fields also get their own rule watchers.
        currentPasswordField.addTextChangedListener(new PasswordResetSubmitStateWatcher(this));

        newPasswordField = (EditText)rootView.findViewById(R.id.input_new_password);
        newPasswordField.addTextChangedListener(new PasswordResetTextWatcher(this));
        newPasswordField.addTextChangedListener(new PasswordResetSubmitStateWatcher(this));

        confirmPasswordField = (EditText)rootView.findViewById(R.id.input_new_password_confirmation);
        confirmPasswordField.addTextChangedListener(new PasswordResetNewTextWatcher(this));
        confirmPasswordField.addTextChangedListener(new PasswordResetSubmitStateWatcher(this));

        confirmButton = (Button)rootView.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(new PasswordResetSubmitListener(this));

        passwordRulesLayout = (LinearLayout)rootView.findViewById(R.id.passwordRules);
        passwordMismatchView = (TextView)rootView.findViewById(R.id.password_mismatch);

        // Rule views must exist before the restore below, because updateRuleIndicators reads
        // passwordRulesLayout children by index.
        setupPasswordRules();

        // On recreation the saved texts are restored and the rule and submit state are recomputed
        // from them explicitly, so the checkmarks and button match the restored text.
        if (savedInstanceState != null) {
            currentPasswordField.setText(savedInstanceState.getString("CURRENT_PASSWORD_FIELD_KEY"));
            newPasswordField.setText(savedInstanceState.getString("PASSWORD_FIELD_KEY"));
            confirmPasswordField.setText(savedInstanceState.getString("PASSWORD_FIELD_CONFIRMATION_KEY"));
            unsecureConfigCalled = savedInstanceState.getBoolean("UNSECURE_CONFIG_CALL_KEY");
            updateRuleIndicators(newPasswordField.getText().toString());
            checkPasswordRulesMatch(confirmPasswordField.getText().toString());
            updateSubmitState();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The bus is registered in onResume and unregistered in onPause. Events marked @Subscribe
        // therefore reach this fragment only while it is in the foreground.
        AppUtils.getInstance().register(this);
        super.onResume();

        // The unsecured config is requested only when the validators are missing and no request
        // has been made yet. The reply arrives in onUnsecuredConfigResult.
        if ((credentialConfiguration == null || passwordValidators == null) && unsecureConfigCalled == false) {

            AppUtils.logMessage(PasswordResetFragment.class.getSimpleName(),"Do not have mPasswordValidators, make UnSecure Config request now..");
            AppSession.getInstance().setNetworkListener(Notifications.startTime, this);
            unsecureConfigCalled = true;
            startActivityForResultWithCaller(102);
            Intent service = new Intent(appContext, UnSecuredConfigService.class);
            getActivity().startService(service);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys are the ones onCreateView reads back when savedInstanceState is not null.
        bundle.putString("CURRENT_PASSWORD_FIELD_KEY", currentPasswordField.getText().toString());
        bundle.putString("PASSWORD_FIELD_KEY", newPasswordField.getText().toString());
        bundle.putString("PASSWORD_FIELD_CONFIRMATION_KEY", confirmPasswordField.getText().toString());
        bundle.putBoolean("UNSECURE_CONFIG_CALL_KEY", unsecureConfigCalled);
        super.onSaveInstanceState(bundle);
    }

    public final void updateSubmitState() {
        // The button is disabled when the new or current field is empty, or when new and
        // confirmation differ; equality is exact and case-sensitive.
        if (TextUtils.isEmpty(newPasswordField.getText().toString()) || TextUtils.isEmpty(currentPasswordField.getText().toString()) || !newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmButton.setEnabled(false);
            passwordMismatchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_off, 0, 0, 0);
            newPasswordField.performClick();
        } else {
            passwordMismatchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_on, 0, 0, 0);
            // With matching non-empty fields, the button is enabled if both rule flags hold, or if
            // no validators were loaded, in which case equality alone is enough.
            if ((newPasswordRulesMet && confirmationMatches) || activeValidators == null) {
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Child view i of passwordRulesLayout is the indicator for activeValidators entry i. Example:
     * patterns .{8,} and [A-Z] with text abcdefgh turn the first mark on and the second off,
     * leaving newPasswordRulesMet false.
     */
    public final void updateRuleIndicators(CharSequence newPassword) {
        if (activeValidators == null) {
            return;
        }

        newPasswordRulesMet = true;
        for (int index = 0; index < activeValidators.size(); index++) {
            TextView ruleIndicator = (TextView) passwordRulesLayout.getChildAt(index);
            Pattern regex = Pattern.compile(activeValidators.get(index).getPattern());
            if (regex.matcher(newPassword.toString()).find()) {
                ruleIndicator.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_on, 0, 0, 0);
            } else {
                newPasswordRulesMet = false;
                ruleIndicator.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_off, 0, 0, 0);
            }
        }
    }

    public void setupPasswordRules() {


            // If the configuration is null, passwordValidators keeps its previous value; when that
            // is null too, the method returns with activeValidators unset and the rule checks
            // become no-ops.
            credentialConfiguration = BankingUtils.getFiConfiguration(CredentialConfiguration.class);
            if (credentialConfiguration != null)
                passwordValidators = credentialConfiguration.getPassword().getPasswordValidators();

            if (passwordValidators == null)
                return;

            activeValidators = new ArrayList<>();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Patterns are compiled here once to filter them: a PatternSyntaxException logs and
            // skips the validator, and an empty label also skips it. Example: [0-9] labelled One
            // digit is kept, ( is skipped as invalid, [a-z] with an empty label is skipped,
            // leaving one active rule.
            for (int index = 0; index < passwordValidators.size(); index++) {
                try {
                    Pattern.compile(passwordValidators.get(index).getPattern());
                    if (!passwordValidators.get(index).getLabel().getString().isEmpty()) {
                        activeValidators.add(passwordValidators.get(index));
                    }
                } catch (PatternSyntaxException pse) {
                    AppUtils.logMessage(PasswordResetFragment.class.getSimpleName(),"RegEx Pattern Error - " + passwordValidators.get(index).getPattern());
                    AppUtils.logMessage(PasswordResetFragment.class.getSimpleName(),"Exception - " + pse.toString());
                }
            }

            if (activeValidators == null)
                return;

            // One row per active validator, each starting with the off mark; the content
            // description uses the label text for the supported locale.
            for (int index = 0; index < activeValidators.size(); index++) {
                TextView rule = new TextView(getActivity());
                LocalizationLabel label = activeValidators.get(index).getLabel();
                rule.setText(label.getString());
                rule.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_off, 0, 0, 0);
                rule.setCompoundDrawablePadding(10);
                rule.setContentDescription(label.getStringForLocale(AppUtils.getSupportedLocale()));
                rule.setLayoutParams(params);
                passwordRulesLayout.addView(rule);
            }
            // The rules area is shown only when at least one rule view was added.
            if (passwordRulesLayout.getChildCount() > 0) {
                passwordRulesLayout.setVisibility(View.VISIBLE);
            }


    }


}
