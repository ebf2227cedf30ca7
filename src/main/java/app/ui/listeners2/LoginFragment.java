/*
 * Runs the login screen. It builds the credential form from configuration and saved preferences,
 * turns a login tap into an encrypted user name and a plain password held in static fields, and
 * sends a login request through helpers of the base class. The overridden callbacks
 * onLoginRequired, handleErrorResponse, shouldHandleNetworkError and onSessionExpired branch on
 * the session's current request type. From there the flow moves on to MFA routing, a client
 * credential request or a login service, or it stops at an error dialog. A local broadcast
 * receiver and the new-intent path both feed temporary credentials into performLogin, which is the
 * single entry point guarded by loginDisabled.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.components.EditTextMasking;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.DemoConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.TasConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.dialog.ChooseUserSheet;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.p2p.ui.LoginRedirectFragment;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.util.EditTextUtils;
import fingerprint.FingerprintPresenter;
import sdk.core.SdkHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;

/**
 * Inherited members such as rootView, isAuthenticated, preLoginFlag, settingsManager,
 * hostActivity, appContext, findViewSafe and startLoadingRequest come from LoginBaseFragment and
 * are used here directly.
 */
public class LoginFragment extends LoginBaseFragment
{
    /**
     * Holds the user name in the form CryptoUtil.encryptDefault gives it in performLogin, not the
     * typed text. Code that needs plain text calls CryptoUtil.decryptDefault on it, as
     * loginWithCredentials and onLoginRequired do. Being static, it is shared by every instance
     * and stays set until onLoginPrepared nulls it.
     */
    public static String username = null;
    /**
     * Plain password read from passwordField in performLogin. It is nulled by onLoginPrepared and
     * by the secondary-authentication-required branch of handleMfaResponse.
     */
    public static String password = null;

    /**
     * Set from the flag given to loginWithCredentials. When true, the client credential branch of
     * onLoginRequired attaches the decrypted username and the password to the login service
     * intent.
     */
    public static boolean rememberCredentials;
    /**
     * Goes true once performLogin hands the request to startLoadingRequest.
     * shouldHandleNetworkError, onLoginRequired and handleErrorResponse set it false again on each
     * outcome.
     */
    public static boolean loginInProgress;

    /**
     * Set in onAttach only when the host activity implements LoginCallback, otherwise it stays
     * null.
     */
    public LoginCallback callback;
    /**
     * Shows the user id masked. getUnmaskedText gives the real value used for login and for
     * saving, and setMaskedText fills it from stored ids.
     */
    public EditTextMasking userIdField;
    public EditText passwordField;
    public Button loginButton;
    public Button forgotLoginButton;
    public SwitchMaterial saveUserIdSwitch;
    public ImageButton switchUserButton;
    public TextInputLayout passwordLayout;
    /**
     * Localized remember-me text from LoginPageConfiguration. It stays empty unless both the epoxy
     * layout and remember-me are enabled.
     */
    public String rememberMeLabel = "";
    /**
     * Fixed at 1 in onActivityCreated. Each LoginPageConfiguration lookup here runs only when
     * EnumLookup.isSame matches it against 1.
     */
    public int loginMode;
    public ChooseUserSheet userChooser;
    /**
     * Set by disableLoginUi. While it is true, performLogin does nothing, which also blocks the
     * temp-credential, temp-user and retry paths that call it.
     */
    public boolean loginDisabled = false;
    public boolean autoLoginEnabled = true;

    /**
     * Attached to loginButton in onActivityCreated. disableLoginUi detaches it by clearing the
     * button's listener.
     */
    public final View.OnClickListener loginClickListener = new ActionClickListener(this);
    public final View.OnClickListener forgotLoginClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // With the epoxy layout the link comes from LoginPageConfiguration, with a null config
            // when loginMode is not 1. Otherwise the general credential recovery URL is used.
            // openForgotLoginPage ignores an empty result either way.
            if (AppUtils.isEpoxyLayoutEnabled()) {
                LoginPageConfiguration loginConfig =
                        ((EnumLookup.isSame(loginMode, 1)) ? BankingUtils.getConfiguration(
                                LoginPageConfiguration.class) : null);
                openForgotLoginPage(AppUtils.getForgottenLoginLink(loginConfig));
            } else {
                openForgotLoginPage(AppUtils.getCredentialRecoveryUrl());
            }
        }
    };
    /**
     * Set as passwordField's key listener. disableLoginUi replaces the field's key listener with
     * null.
     */
    public final View.OnKeyListener passwordKeyListener = new LoginEnterKeyListener(this);
    /**
     * Registered for the local FORGOT_PASSWORD_ACTION broadcast in onActivityCreated and
     * unregistered in onDestroy. Each broadcast logs in with the temporary credentials carried in
     * its extras.
     */
    public final BroadcastReceiver forgotPasswordReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginWithTempCredentials(intent);
        }
    };

    /**
     * Used as passwordLayout's end icon click handler. It is only attached when the epoxy layout
     * is on and a LoginPageConfiguration was found.
     */
    public final View.OnClickListener passwordToggleListener = new PasswordVisibilityToggleListener(this
    );

    /**
     * Implemented by a host activity that wants page actions. onAttach keeps such a host in
     * callback.
     */
    public interface LoginCallback
    {
        void onLoginPageAction();
    }

    /**
     * On a network failure it re-enables the button, clears the in-progress flag and wipes the
     * held credentials and the password field through onLoginPrepared. It then returns true, so
     * the failure counts as handled here.
     */
    @Override
    public boolean shouldHandleNetworkError() {
        loginButton.setEnabled(true);
        loginInProgress = false;
        onLoginPrepared();
        return true;
    }

    @Override
    public void onLoginRequired() {
        loginButton.setEnabled(true);
        loginInProgress = false;

        // Branches on the request that led to this call. An auth token result continues into MFA
        // handling and a client credential result starts the login service. Any other type only
        // gets the button re-enabled above.
        switch (AppSession.getInstance().currentRequestType) {
        case BaseRequestCreator.REQUEST_GET_AUTH_TOKEN: {
            try {
                // On success the user id switch decides what goes under the saved-id key: the
                // unmasked id, encrypted, when it is checked, or null when it is not. This is
                // written before the MFA container is read.
                if (CommonUtils.prepareLogin(getHostIntent(), username, password)) {
                    final String newName = userIdField.getUnmaskedText();
                    if (saveUserIdSwitch.isChecked())
                    {
                        CryptoUtil.encryptAndStore(BankingUtils.getSavedUserIdKey(), newName);
                    }
                    else
                    {
                        CryptoUtil.encryptAndStore(BankingUtils.getSavedUserIdKey(), null);
                    }
                    handleMfaResponse();
                }
                else {
                    // When prepareLogin refuses, a generic backend error dialog is shown and the
                    // MFA step is skipped.
                    showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                    break;
                }
                break;
            }
            catch (j.h.a.b.c e) {
            }
            break;
        }
        case BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL:
            // The intent goes out with no extras when rememberCredentials is false, for example
            // after the non-MFA call from handleMfaResponse.
            final Intent postLogin = new Intent();
            if (rememberCredentials)
            {
                postLogin.putExtra("username", CryptoUtil.decryptDefault(username));
                postLogin.putExtra("password", password);
            }
            startLoginService(postLogin);
            break;

        default:
            break;
        }
    }

    @Override
    public void handleErrorResponse(final Message message) {
        // Every error first re-enables login and clears the in-progress flag, so the user can
        // retry whichever branch follows.
        loginButton.setEnabled(true);
        loginInProgress = false;

        try {
            // The special error codes are checked only for the auth token request with arg1 2008. Everything
            // else falls through to super.handleErrorResponse, except arg1 2016, which returns early.
            if (AppSession.getInstance().currentRequestType == BaseRequestCreator.REQUEST_GET_AUTH_TOKEN && message.arg1 == 2008) {
                // arg2 picks the error container stored in AppSession. A null container or a null
                // error code falls through to the base handler.
                ErrorDataContainer container = AppSession.getInstance().getErrorContainer(message.arg2);
                if (container != null) {

                    if (container.getErrorCode() != null) {
                        String errorCode = container.getErrorCode().trim();

                        // The trimmed code is compared case-insensitively with localized resource
                        // strings. The no-MFA code retries at once through loginWithCredentials
                        // with the flag true, so the follow-up request carries the decrypted user
                        // name and the password.
                        if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.errorcode_nomfa))) {
                            loginWithCredentials(username, password, true);
                            return;
                        } else if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.multiple_invalid_login_attempts))) {
                            // Locked account. onDone runs first, then the dialog uses the
                            // localized message for the code if there is one, else a message
                            // chosen by recovery availability and contact info. Result code 0 on
                            // its unlock button reaches onConfirmationEvent, which opens the
                            // recovery page.
                            onDone();
                            String errorMessage = getLocalizedMessage(errorCode);
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = getLockedUserMessage();
                            }
                            showConfirmationDialog(
                                    errorMessage,
                                    AppUtils.getString(R.string.unlock_login_label),
                                    0
                            );
                            return;

                        } else if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.temporary_password_expired_error_code))) {
                            // Expired temporary password. It follows the same pattern with the
                            // forgot login label and result code 1, and onConfirmationEvent opens
                            // the same recovery URL for 0 and 1.
                            onDone();
                            String errorMessage = getLocalizedMessage(errorCode);
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = getTempPasswordMessage(true);
                            }
                            showConfirmationDialog(
                                    errorMessage,
                                    AppUtils.getString(R.string.forgot_login_label),
                                    1
                            );
                            return;
                        } else if (errorCode.equalsIgnoreCase(AppUtils.getString(R.string.temporary_password_expired_legacy_user_error_code))) {
                            // Legacy user variant. It shows a plain error with only a close
                            // button. The temp-password text is picked with the flag false, so its
                            // wording never comes from the unlock variants.
                            onDone();
                            String errorMessage = getLocalizedMessage(errorCode);
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = getTempPasswordMessage(false);
                            }
                            showErrorWithCode(errorMessage, R.string.AlertTitle_Sorry, R.string.close);
                            return;
                        } else if ((errorCode.equalsIgnoreCase("AUTH_10083") || errorCode.equalsIgnoreCase("27069")) && AppUtils.isTempUserLoginEnabled()) {
                            PreferenceUtils.putBoolean(BankingUtils.getRememberUserIdKey(),
                                    PreferenceUtils.getBoolean("ConsumerTempSavedKey"));
                            CryptoUtil.encryptAndStore(
                                    BankingUtils.getUserNameKey(
                                            false),
                                    CryptoUtil.decryptStored("ConsumerTempUserNameSavedKey"));
                            AppSession.getInstance().tinEnabled = true;
                            PreferenceUtils.putBoolean("BmaCurrentUser", true);
                            performLogin();//Login with Temporary offline user
                            return;
                        }
                    }
                }
            } else if (message.arg1 == 2016) {

                showErrorResource(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                return;
            }
            super.handleErrorResponse(message);
        }
        catch (j.h.a.b.c unused) {
        }
    }

    @Override
    public void onSessionExpired() {
        // Expiry during the auth token or client credential request calls checkSessionState(false). Every other request
        // calls checkSessionState(true).
        switch (AppSession.getInstance().currentRequestType) {
        case BaseRequestCreator.REQUEST_GET_AUTH_TOKEN:
        case BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL:
            checkSessionState(false);
            break;
        default:
            checkSessionState(true);
            break;
        }
    }

    /**
     * Clears both static credentials and the password field. It is called on network errors and on
     * new intents, so an earlier password does not carry into the next attempt.
     */
    @Override
    public void onLoginPrepared() {
        password = null;
        username = null;
        passwordField.setText("");
    }

    /**
     * Builds the bottom sheet once, from the decrypted names stored under the false and true
     * user-name keys, and reuses it. When onPause dismisses it or setMaskedUserId drops it, the
     * next call builds a fresh sheet from the names stored at that moment.
     */
    public final void showUserChooser() {
        if (userChooser == null)
        {
            userChooser = new ChooseUserSheet(
                    CryptoUtil.decryptStored(BankingUtils.getUserNameKey(false)),
                    CryptoUtil.decryptStored(BankingUtils.getUserNameKey(true)),
                    new MaskedTextUpdater(this),
                    new LoginToggleCallback(this)
            );
        }

        userChooser.show(requireActivity().getSupportFragmentManager(), "ChooseUserBottomSheetDialogFragment");
    }

    /**
     * Binds the views, applies configuration and saved preferences, and handles timeout,
     * too-many-attempts and startup-error extras. It then registers the forgot-password receiver
     * and runs the TAS risk check last, which can disable the whole form.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        switchUserButton = findViewSafe(R.id.switch_user);
        loginMode = 1;
        // loginMode was just fixed at 1, so with the epoxy layout on the config is whatever
        // BankingUtils returns, and it is null otherwise.
        LoginPageConfiguration loginConfig =
                ((AppUtils.isEpoxyLayoutEnabled() && EnumLookup.isSame(loginMode, 1)) ? BankingUtils.getConfiguration(
                        LoginPageConfiguration.class) : null);

        View loginBox = findViewSafe(R.id.login_box);
        loginBox.setBackgroundColor(requireActivity().getColor(R.color.white));


        saveUserIdSwitch = findViewSafe(R.id.login_save_userid_switch);
        // The padding adjuster needs the switch's measured width, so it waits for the first global
        // layout pass and then removes itself.
        saveUserIdSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new EditTextPaddingAdjuster(saveUserIdSwitch));
        saveUserIdSwitch.setChecked(PreferenceUtils.getBoolean(BankingUtils.getRememberUserIdKey(
        )));
        if (AppUtils.isEpoxyLayoutEnabled() && (loginConfig != null && loginConfig.isRememberMeEnabled())) {
            saveUserIdSwitch.setVisibility(View.VISIBLE);
            rememberMeLabel = loginConfig.getRememberMeLinkLabelMap().getStringForLocale(AppUtils.getSupportedLocale());
            String switchLabel = rememberMeLabel;
            if (switchLabel != null) {
                // Long labels are wrapped onto two lines at the second space (or at every space)
                if (switchLabel.length() >= 10) {

                    // Only labels of 10 or more characters are split. For example, "Remember my
                    // user ID" has its first space at 8 and its second at 11, giving "Remember my"
                    // and "user ID". "Remember username" has no second space, so its single space
                    // becomes a line break.
                    if (findSpaceIndex(switchLabel) == -1) {

                        switchLabel = switchLabel.replace(" ", "\n");

                    } else {
                        final int savedUserIdIndex = findSpaceIndex(switchLabel);
                        switchLabel = switchLabel.substring(0, savedUserIdIndex) + "\n" + switchLabel.substring(
                                savedUserIdIndex +
                                        1);
                    }
                }
                saveUserIdSwitch.setText(switchLabel);
            }
        }
        isAuthenticated = true;
        // A keyRestartGroup extra empties the shared static redirect stack, so any redirects
        // queued before this login are dropped.
        if (getHostIntent().hasExtra("keyRestartGroup")) {

            LoginRedirectFragment.redirectStack.clear();
        }

        userIdField = findViewSafe(R.id.Edt_UserId);
        userIdField.setHint(AppUtils.getString(R.string.Username));
        passwordField = findViewSafe(R.id.Edt_Password);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        // The password length limit comes from a string resource. A null string leaves the field
        // without a length filter, and a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        String maxLengthStr = AppUtils.getString(R.string.default_password_maxlength);
        if (maxLengthStr != null) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new android.text.InputFilter.LengthFilter(Integer.parseInt(maxLengthStr));
            passwordField.setFilters(filterArray);
        }
        passwordField.setOnEditorActionListener(new EnterKeyHideKeyboardListener(this));
        passwordField.setOnKeyListener(passwordKeyListener);
        passwordField.setHint(R.string.Password_hint);

        TextView saveUserIdTextView = findViewSafe(R.id.login_save_userid_text);
        if (saveUserIdTextView != null) {
            saveUserIdTextView.setText(
                    AppUtils.getFormattedString(R.string.save_userid, AppUtils.getString(R.string.Username)));
            saveUserIdTextView.setContentDescription(saveUserIdTextView.getText());
        }

        loginButton = findViewSafe(R.id.Btn_Login);
        loginButton.setOnClickListener(loginClickListener);
        forgotLoginButton = findViewSafe(R.id.forgot_login_btn);
        passwordLayout = findViewSafe(R.id.Edt_Password_layout);
        if (AppUtils.isEpoxyLayoutEnabled()) {
            if (loginConfig != null) {
                loginButton.setText(loginConfig.getLoginButtonLabelsMap().getStringForLocale(AppUtils.getSupportedLocale()));
                passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle);
                passwordLayout.setEndIconContentDescription(R.string.password_show_hide_toggle);
                passwordField.setHint(loginConfig.getPasswordLabelsMap().getStringForLocale(AppUtils.getSupportedLocale()));
                passwordField.setInputType(129);
                // The eye icon shows only when the config enables show-password. Otherwise
                // END_ICON_NONE hides it, even though the drawable and click listener are still
                // set.
                passwordLayout.setEndIconMode(
                        (!loginConfig.isShowPasswordEnabled()) ? TextInputLayout.END_ICON_NONE : TextInputLayout
                                                                                                          .END_ICON_CUSTOM);
                userIdField.setHint(loginConfig.getUserNameLabelMap().getStringForLocale(AppUtils.getSupportedLocale()));
                userIdField.setContentDescription(loginConfig.getUserNameLabelMap().getStringForLocale(AppUtils.getSupportedLocale()));
                // The configured forgot-login text replaces the layout's own text only when the
                // label exists and is not empty.
                LocalizationLabel forgotLoginLabel = loginConfig.getForgotLoginData().getLoginPageLinkLabel();
                if (forgotLoginLabel != null && !forgotLoginLabel.isEmpty()) {
                    forgotLoginButton.setText(forgotLoginLabel.getStringForLocale(AppUtils.getSupportedLocale()));
                }
                passwordLayout.setEndIconOnClickListener(passwordToggleListener);
            }
        }
        // Forgot login is made visible and clickable only when credential recovery is available.
        // Otherwise its visibility from the layout is left unchanged.
        if (AppUtils.isCredentialRecoveryAvailable()) {
            forgotLoginButton.setVisibility(View.VISIBLE);
            forgotLoginButton.setOnClickListener(forgotLoginClickListener);
        }

        final Intent hostIntent = getHostIntent();

        // Only on a first creation, not a recreation from saved state, is the session marked
        // inactive.
        if (savedInstanceState == null)
        {
            SessionFragment.setSessionActive(false);
        }

        getHostWindow().setSoftInputMode(241);
        // The saved id is shown masked only when the remember flag is on and decryption yields a
        // value. Otherwise the field is cleared.
        final String previousUser = CryptoUtil.decryptStored(BankingUtils.getSavedUserIdKey());
        if (userIdField != null) {
            if (PreferenceUtils.getBoolean(BankingUtils.getRememberUserIdKey()) && previousUser != null) {
                userIdField.setMaskedText(previousUser);
            }
            else
            {
                userIdField.setUnmaskedText(null);
            }
        }
        // Reset here. handleMfaResponse sets it to true when it routes to the MFA screens.
        preLoginFlag = false;

        // The timeout extra is removed once it has been read, so the host intent no longer carries
        // it. The alert runnable is posted at the front of this thread's message queue, the
        // redirect stack is cleared and FORCE_LOGOUT is reset.
        if (hostIntent != null && hostIntent.getBooleanExtra("timeout", false)) {
            hostIntent.removeExtra("timeout");
            new Handler().postAtFrontOfQueue(new AlertRunnable(this));
            LoginRedirectFragment.redirectStack.clear();
            PreferenceUtils.putBoolean("FORCE_LOGOUT", false);
        }

        // Same handling for too many attempts. This runnable also receives the host intent.
        if (hostIntent != null && hostIntent.hasExtra("too_many_attempts") && hostIntent.getBooleanExtra("too_many_attempts", false))
        {
            hostIntent.removeExtra("too_many_attempts");
            new Handler().postAtFrontOfQueue(new TooManyAttemptsRunnable(this, hostIntent));
            LoginRedirectFragment.redirectStack.clear();
            PreferenceUtils.putBoolean("FORCE_LOGOUT", false);
        }

        focusEmptyField();

        final Intent intent = getHostIntent();
        // A startup error passed as a Message under KEY_ERROR_ON_UNSECURED_CONFIG is handled only
        // on a first creation. For example, arg1 2007 shows the internet error. arg1 2008 with a
        // USER_ERROR container whose code equals the app update code starts the activity for
        // result 1005, and the OS update code gives 1006. Any other code shows nothing.
        if (savedInstanceState == null && intent != null && intent.hasExtra("KEY_ERROR_ON_UNSECURED_CONFIG")) {
            final Message msg = (Message)intent.getParcelableExtra("KEY_ERROR_ON_UNSECURED_CONFIG");
            if (msg != null) {
                switch (msg.arg1) {
                case 2016: {
                    showErrorResource(R.string.AlertMessage_ServiceUnavailable, R.string.AlertTitle_Sorry);
                    break;
                }
                case 2007: {
                    showErrorResource(R.string.AlertMessage_NetworkErrorInternet, R.string.AlertTitle_Sorry);
                    break;
                }
                case 2008: {
                    final ErrorDataContainer container = AppSession.getInstance().getErrorContainer(msg.arg2);
                    if (container != null && container.getErrorCode() != null &&
                            container.getErrorType().equalsIgnoreCase("USER_ERROR")) {
                        final String errorCode = container.getErrorCode();
                        if (errorCode.equals(getResources().getString(R.string.app_update_error_code))) {
                            startActivityForResultWithCaller(1005);
                            break;
                        }
                        if (errorCode.equals(getResources().getString(R.string.os_update_error_code))) {
                            startActivityForResultWithCaller(1006);
                            break;
                        }
                    }
                    break;
                }
                }
            }
        }

        // rememberDevice starts false on a first creation. handleMfaResponse sets it true for
        // secondary authentication, and handleNewIntent sets it false again.
        if (savedInstanceState == null)
        {
            PreferenceUtils.putBoolean("rememberDevice", false);
        }
        // Balanced by the unregister in onDestroy.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(forgotPasswordReceiver,
                new IntentFilter("FORGOT_PASSWORD_ACTION"));
        // Pre-login risk check when TAS is supported, enabled and its risk threshold is reached
        boolean isTasEnabled = false;
        // Any exception while reading TasConfiguration or the resource flag is only logged and
        // leaves TAS off, so the login form stays usable.
        try {
            TasConfiguration tasConfigModel =
                    BankingUtils.getConfiguration(TasConfiguration.class);
            if (AppUtils.getBooleanResource(R.bool.ibm_trusteer_enabled)) {
                if (tasConfigModel.getEnabled()) {
                    isTasEnabled = true;
                }
            }
        }
        catch (Exception ex) {
            AppUtils.logMessage("Utils", ex.getMessage());
        }
        if (isTasEnabled) {
            // The configuration is fetched again, and the device is registered with the TAS client
            // info before the risk factors are read.
            TasConfiguration tasConfigModel =
                    BankingUtils.getConfiguration(TasConfiguration.class);
            SdkHandler sdkHandler = SdkHandler.instance;
            sdkHandler.registerTasDevice(tasConfigModel.getTasClientInfoObj(), getHostContext());
            int configuredRisk = tasConfigModel.getRiskThreshold();
            List<j.q.a.b> risks = sdkHandler.getTasRiskFactors();
            boolean isRiskHigh = false;
            for (j.q.a.b risk : risks.toArray(new j.q.a.b[0])) {
                Objects.requireNonNull(risk);
                if (configuredRisk < 0) {
                    isRiskHigh = true;
                }
            }
            // When the check flags a risk, the form is disabled first and the configured display
            // message is shown with the Sorry title.
            if (isRiskHigh) {
                disableLoginUi();
                showErrorMessage(tasConfigModel.getDisplayErrorMessage()
                                 .getString(),
                        R.string.AlertTitle_Sorry);
            }
        }
    }

    /**
     * Keeps the host as callback only when it implements LoginCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginCallback) {
            callback = (LoginCallback)activity;
        }
    }

    /**
     * Receives DialogConfirmationEvent only while onResume has registered this fragment with
     * AppUtils.getInstance(). Codes 0 and 1 are those that handleErrorResponse passes to
     * showConfirmationDialog for the locked-user and expired temp password dialogs.
     */
    @com.squareup.otto.Subscribe
    public void onConfirmationEvent(final DialogConfirmationEvent event)
    {
        int code = event.resultCode;
        if (code == 0 || code == 1) {
            openForgotLoginPage(AppUtils.getCredentialRecoveryUrl());
        }
    }

    /**
     * Chooses the layout by the epoxy flag and stores the result in rootView. Both layouts need
     * the views that onActivityCreated dereferences without a null check, such as the login box,
     * switch, fields and buttons.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        if (AppUtils.isEpoxyLayoutEnabled()) {
            rootView = getLayoutInflaterWithFactory(inflater)
                    .inflate(R.layout.epoxy_login_fragment_layout, container, false);
        }
        else
        {
            rootView = getLayoutInflaterWithFactory(inflater)
                    .inflate(R.layout.login_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(forgotPasswordReceiver);
    }

    /**
     * Unregistering stops confirmation events while the screen is paused. The chooser is dismissed
     * and dropped, so onResume or showUserChooser builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getInstance().unregister(this);
        if (userChooser != null) {
            userChooser.dismiss();
            userChooser = null;
        }
    }

    /**
     * tinEnabled is decided first, then one of three cases runs. If both remember-user keys are on
     * and a switch button exists, the saved id is restored and the chooser and switch button are
     * shown. Else, if the remember-id flag is on, only the saved id is restored. Else the id field
     * is cleared. The password is emptied in every case.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceUtils.putInt("currentSelectedMenuId", R.drawable.icon_log);
        AppUtils.getInstance().register(this);
        // The last login's business (TIN) type is kept only while no retail (false-key) user name
        // is stored. Otherwise the login is a retail one.
        if (PreferenceUtils.contains("BmaCurrentUser") &&
                CryptoUtil.decryptStored(BankingUtils.getUserNameKey(false)) == null) {
            AppSession.getInstance().tinEnabled = PreferenceUtils.getBoolean("BmaCurrentUser");
        } else {
            AppSession.getInstance().tinEnabled = false;
        }
        // Both the true and false remember-user keys must be on. If either is off, or the layout
        // has no switch button, the single-user branches below apply.
        if (PreferenceUtils.getBoolean(BankingUtils.getRememberUserKey(true)) && PreferenceUtils.getBoolean(BankingUtils.getRememberUserKey(false)) && switchUserButton != null) {
            restoreSavedUserId();//set prev used user
            showUserChooser();
            switchUserButton.setVisibility(View.VISIBLE);
            switchUserButton.setOnClickListener(new ComposeClickListener(this));
        } else if (PreferenceUtils.getBoolean(BankingUtils.getRememberUserIdKey(
        ))) {
            restoreSavedUserId();
            if (switchUserButton != null)
                switchUserButton.setVisibility(View.GONE);
        } else {
            userIdField.setUnmaskedText(null);
            if (switchUserButton != null)
                switchUserButton.setVisibility(View.GONE);
        }
        passwordField.setText("");
        focusEmptyField();
    }

    /**
     * Resets the screen for a new intent. The static redirect stack is created if needed and
     * cleared, the credentials are wiped, login is re-enabled and rememberDevice is reset. A
     * KEY_LOGIN_WITH_TEMP_CREDENTIALS extra then triggers an immediate login with those values.
     */
    @Override
    public void handleNewIntent(final Intent intent) {
        if (LoginRedirectFragment.redirectStack == null) {
            LoginRedirectFragment.redirectStack = new Stack<>();
        }
        onLoginPrepared();
        onDone();
        LoginRedirectFragment.redirectStack.clear();
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
        PreferenceUtils.putBoolean("rememberDevice", false);
        if (intent != null && intent.hasExtra(
                "KEY_LOGIN_WITH_TEMP_CREDENTIALS")) {
            loginWithTempCredentials(intent);
        }
    }

    /*
     * Disables sign-on, the login button and the other login controls
     * when the TAS risk threshold is exceeded.
     */
    public final void disableLoginUi() {
        if (loginButton != null) {
            loginButton.setEnabled(false);
            loginButton.setOnClickListener(null);
        }
        // performLogin checks this flag, so paths that bypass the button, such as temp-credential
        // broadcasts, are blocked as well.
        loginDisabled = true;
        if (userIdField != null) {
            userIdField.setEnabled(false);
            userIdField.setKeyListener(null);
        }
        if (passwordField != null) {
            passwordField.setEnabled(false);
            passwordField.setKeyListener(null);
        }
        if (saveUserIdSwitch != null) {
            saveUserIdSwitch.setEnabled(false);
        }
        if (forgotLoginButton != null) {
            forgotLoginButton.setEnabled(false);
            forgotLoginButton.setOnClickListener(null);
        }
        // The activity's primary and secondary action buttons and fingerprint authentication are
        // switched off as well, so the form has no other way left to start a sign-in.
        LoginActivity activity = (LoginActivity)getContext();
        if (activity != null) {
            if (activity.primaryActionButton != null) {
                activity.primaryActionButton.setEnabled(false);
                activity.primaryActionButton.setOnClickListener(null);
            }
            if (activity.secondaryActionButton != null) {
                activity.secondaryActionButton.setEnabled(false);
                activity.secondaryActionButton.setOnClickListener(null);
            }

            FingerprintPresenter fingerprintPresenter = FingerprintPresenter.getInstance();
            fingerprintPresenter.enabled = false;
            fingerprintPresenter.cancelAuthentication();
        }
    }

    /**
     * Chooses one of four messages using two checks: recovery availability selects the unlock
     * variants and contact info selects the contact variants. For example, recovery with contact
     * info gives the unlock-and-contact text, and neither gives the generic one.
     */
    public final String getLockedUserMessage() {
        if (AppUtils.isCredentialRecoveryAvailable()) {
            return AppUtils.hasContactInfo() ? getResources().getString(R.string.locked_user_alert_message_with_unlock_and_fi_contact_info) : getResources().getString(R.string.locked_user_alert_message_with_unlock_option_only);
        }
        return AppUtils.hasContactInfo() ? getResources().getString(R.string.locked_user_alert_message_with_fi_contact_info_only) : getResources().getString(R.string.locked_user_alert_message_generic);
    }

    /**
     * Unlock variants are used only when recovery is available and the flag is true. A false flag,
     * as in the legacy-user error, always gets the contact-info or generic text.
     */
    public final String getTempPasswordMessage(boolean isMultiFactorAuthentication) {
        if (AppUtils.isCredentialRecoveryAvailable() && isMultiFactorAuthentication) {
            return AppUtils.hasContactInfo() ? getResources().getString(R.string.temporary_password_alert_message_with_unlock_and_fi_contact_info) : getResources().getString(R.string.temporary_password_alert_message_with_unlock_option_only);
        }
        return AppUtils.hasContactInfo() ? getResources().getString(R.string.temporary_password_alert_message_with_fi_contact_info_only) : getResources().getString(R.string.temporary_password_alert_message_generic);
    }

    // Returns the index of the second space, or -1 if there is none
    public final int findSpaceIndex(String str) {
        // A first space at the last position returns -1 without searching further. For example,
        // "Remember my user ID" finds space 8, searches from 9 and returns 11, while "Remember me"
        // returns -1.
        int secondSpaceIndex = -1;
        int spaceIndex = str.indexOf(' ');
        if (spaceIndex != -1 && spaceIndex != str.length() - 1) {
            spaceIndex++;
            secondSpaceIndex = str.indexOf(' ', spaceIndex);
        }
        return secondSpaceIndex;
    }

    /**
     * Reads the MFA container that AppSession holds after the auth token request. A type other
     * than SECONDARY_AUTHENTICATION goes on with loginWithCredentials with the flag false. With
     * SECONDARY_AUTHENTICATION, REQUIRED routes to confirm-id when phone numbers exist and to
     * add-channel otherwise, ACCEPTED or OK starts the login, and any other status does nothing.
     */
    public final void handleMfaResponse() throws j.h.a.b.c {
        MFADataContainer mfaContainer = ((MFADataContainer)AppSession.getInstance().dataContainers.get((
                MFADataContainer.class.getName())));
        if (mfaContainer.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
            PreferenceUtils.putBoolean("rememberDevice", true);
            String mfaStatus = mfaContainer.getMFAStatus();
            if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                onDone();
                List<String> phoneNumberList = mfaContainer.getDisplayNumberList();
                Intent intent;
                if (phoneNumberList != null && !phoneNumberList.isEmpty()) {
                    intent = new Intent(appContext, MFAConfirmIdActivity.class);
                } else {
                    SessionTracker.trackAppOpen(getActivity());
                    SessionTracker.trackPageView(AnalyticsPage.MFA_NO_PHONE);
                    intent = new Intent(appContext, MFAAddChannelActivity.class);
                }
                // After navigating, the host finishes and the password is dropped. The session
                // timer restarts with the MFA timeout, and preLoginFlag marks the pre-login MFA
                // stage.
                navigateTo(intent, false, false);
                finishHost();
                passwordField.setText("");
                password = null;
                settingsManager.timeoutMs = SessionTimeoutManager.MFA_TIMEOUT_MS;
                settingsManager.resetTimes();
                settingsManager.startTimer();
                preLoginFlag = true;
            } else if (mfaStatus.equalsIgnoreCase("ACCEPTED") || mfaStatus.equalsIgnoreCase("OK")) {
                startLogin();
            }
        } else {
            loginWithCredentials(username, password, false);
        }
    }

    /**
     * Takes the encrypted user name, which is decrypted before it is sent. There are two routes:
     * when isServiceLogin accepts, a login service starts at once, otherwise a successful
     * prepareLogin sends a client credential request. If both refuse, a backend error dialog is
     * shown.
     */
    public final void loginWithCredentials(String username, String password, boolean isMultiFactorAuthentication) throws j.h.a.b.c {
        // The flag decides whether credentials are included, both in this request and in a later
        // client credential service retry.
        rememberCredentials = isMultiFactorAuthentication;
        if (CommonUtils.isServiceLogin(getHostIntent(), username, password)) {
            final Intent intent = new Intent();
            if (isMultiFactorAuthentication) {
                intent.putExtra("username", CryptoUtil.decryptDefault(username));
                intent.putExtra("password", password);
            }
            startLoginService(intent);
        } else if (CommonUtils.prepareLogin(getHostIntent(), username, password)) {
            ClientCredentialInfoObj clientCredential = new ClientCredentialInfoObj();
            if (isMultiFactorAuthentication) {
                clientCredential.setUserName(CryptoUtil.decryptDefault(username));
                clientCredential.setPassword(password);
            }
            startNetworkRequest(clientCredential);
        } else {
            showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
        }
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it opens ForgotPasswordActivity with the URL
     * and an offering_id header holding the banking app name.
     */
    public final void openForgotLoginPage(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            Activity currentActivity = requireActivity();
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("offering_id", AppNameResolver.getBankingAppName());
            Intent intent = new Intent(currentActivity, ForgotPasswordActivity.class);
            intent.putExtra("WEBVIEW_REQUEST_URL", requestUrl);
            intent.putExtra("KEY_WEBVIEW_REQUEST_HEADER", headers);
            currentActivity.startActivity(intent);
        }
    }

    /**
     * Widens userIdField's right padding so its text stays clear of the anchor view, which the
     * switch sits beside. It reads userIdField, which onActivityCreated assigns only after adding
     * this listener, and relies on the first layout pass coming later.
     */
    public class EditTextPaddingAdjuster implements ViewTreeObserver.OnGlobalLayoutListener
    {
        public final View anchorView;

        public EditTextPaddingAdjuster(final View anchorView)
        {
            this.anchorView = anchorView;
        }

        @Override
        public void onGlobalLayout() {
            // The margin is 12 scaled by xdpi over the default density of 160. For example, xdpi
            // 320 gives 24 pixels, and a 200-pixel-wide switch then sets a right padding of 224.
            int paddingInPixel = Math.round(
                    (AppUtils.appContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) *
                            12);

            userIdField.setPadding(
                    userIdField.getPaddingLeft(),
                    userIdField.getPaddingTop(),
                    anchorView.getWidth() + paddingInPixel,
                    userIdField.getPaddingBottom()
            );

            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Backs up the remember-id flag and the saved id into the temp keys, which handleErrorResponse
     * later restores. It then clears tinEnabled and BmaCurrentUser and logs in with the current
     * form. The content view is made non-clickable while performLogin runs.
     */
    public final void loginAsTempUser(
    ) {//Redirecting to login with temp offline credentials
        View contentView = getHostWindow().getDecorView().findViewById(android.R.id.content);
        try {
            if (contentView != null) {
                contentView.setClickable(false);
            }

            // tinEnabled goes false before the login, while the temp-user error branch in
            // handleErrorResponse sets it back to true.
            AppSession.getInstance().tinEnabled = false;

            // The current remember-id flag and saved id are copied to the temp keys.
            // handleErrorResponse restores them when a temp-user error code comes back.
            boolean saveUserId = PreferenceUtils.getBoolean(BankingUtils.getRememberUserIdKey());
            PreferenceUtils.putBoolean(
                    "ConsumerTempSavedKey", saveUserId);

            CryptoUtil.encryptAndStore(
                    "ConsumerTempUserNameSavedKey",
                    CryptoUtil.decryptStored(BankingUtils.getSavedUserIdKey()));

            PreferenceUtils.putBoolean("BmaCurrentUser", false);
            performLogin();

            if (contentView != null) {
                contentView.setClickable(true);
            }
        }
        catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Reads the form, stores the credentials in the statics and the session, saves the switch
     * state and hides the keyboard. An empty id or password re-enables the button and puts focus
     * and the keyboard on that field. Otherwise demo data may load, the user's preference file is
     * migrated and the login request is sent.
     */
    public void performLogin() throws j.h.a.b.c {
        if (!loginDisabled) {
            PreferenceUtils.putString(BankingUtils.getLoginTypeKey(),
                    "username_login");
            loginButton.setEnabled(false);

            final String newName = userIdField.getUnmaskedText();
            // The plain id stays in newName for validation, demo matching and file names, while
            // username holds the encrypted form.
            username = CryptoUtil.encryptDefault(newName);
            // The session keeps the user id (encrypted) for the screens after this one, such as the
            // password change a sign-in may require.
            AppSession.getInstance().regionCode = username;
            password = passwordField.getText().toString();
            // And the password, which the adaptive conversion page is posted with for a legacy user.
            AppSession.getInstance().tokenId = password;
            // The switch state is saved before validation, so it is stored even when the attempt
            // stops on an empty field.
            PreferenceUtils.putBoolean(BankingUtils.getRememberUserIdKey(),
                    saveUserIdSwitch.isChecked());

            InputMethodManager imm = (InputMethodManager)(hostActivity != null
                    ? hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    : null);

            imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
            if (TextUtils.isEmpty(newName)) {
                loginButton.setEnabled(true);
                imm.toggleSoftInputFromWindow(
                        userIdField.getWindowToken(), InputMethodManager.SHOW_FORCED,
                        0);
                userIdField.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                loginButton.setEnabled(true);
                imm.toggleSoftInputFromWindow(
                        passwordField.getWindowToken(), InputMethodManager.SHOW_FORCED,
                        0);
                passwordField.requestFocus();
            } else {
                DemoConfiguration demoConfig =
                        BankingUtils.getConfiguration(DemoConfiguration.class);
                AppUtils.updateLanguageState(false);
                // The language state is first reset to false. Demo mode then applies only when it
                // is enabled and the typed id matches the configured regex, and the result of
                // loadDemoResponses becomes the new language state.
                if (demoConfig.isEnabled()
                        && newName.matches(demoConfig.getUserIdPattern())) {
                    boolean languageChanged = AppUtils.loadDemoResponses();
                    AppUtils.updateLanguageState(languageChanged);
                }

                /*
                 * Set default file location for current user.
                 */

                final String DEFAULT_FILE_LOCATION = username;//currentUser
                // Gives two file names: one encoded from the plain id and one from the encrypted
                // id, which serves as the default location.
                String currentUserMD5 = AppUtils.encodeFileName(newName);
                String currentUserDefaultFileLocMD5 = AppUtils.encodeFileName(DEFAULT_FILE_LOCATION);

                String path = AppUtils.appContext.getFilesDir().getParentFile().getPath() + "/shared_prefs/";
                // Migration runs when a preference file named from the plain id exists. If no
                // encrypted-id file exists and the contents are non-empty, they move there, by
                // renaming or, if that fails, by copying only String values and clearing the old
                // preferences. Unless it was renamed, the plain-id file is then deleted, and a
                // failed delete is logged.
                if (PreferenceStore.fileExists(path, currentUserMD5)) {
                    File currentSharedPrefs = new File(EditTextUtils.buildPath(path, currentUserMD5, ".xml"));
                    Map<String, ?> currentSharePrefValues = null;
                    boolean renamed = false;
                    if (!PreferenceStore.fileExists(path, currentUserDefaultFileLocMD5)) {
                        //sharedPref exists for newly created user
                        SharedPreferences newSharedPreferences = AppUtils.appContext.getSharedPreferences(
                                currentUserMD5, Context.MODE_PRIVATE);
                        currentSharePrefValues = newSharedPreferences.getAll();
                        if (!currentSharePrefValues.isEmpty()) {
                            if (currentSharedPrefs.renameTo(new File(
                                    EditTextUtils.buildPath(path, currentUserDefaultFileLocMD5, ".xml")))) {
                                renamed = true;
                            } else {
                                //Unable to rename to default location
                                SharedPreferences.Editor defaultLocationEditor = AppUtils.appContext.getSharedPreferences(
                                        currentUserDefaultFileLocMD5, Context.MODE_PRIVATE).edit();
                                Set<? extends Map.Entry<String, ?>> entries = currentSharePrefValues.entrySet();
                                for (Map.Entry entry : entries) {
                                    if (entry.getValue().getClass().equals(String.class)) {
                                        defaultLocationEditor.putString((String)entry.getKey(), (String)entry.getValue());
                                    }
                                }
                                defaultLocationEditor.commit();
                                SharedPreferences.Editor currentUserEditor = newSharedPreferences.edit();
                                currentUserEditor.clear();
                                currentUserEditor.commit();
                            }
                        }
                    }
                    if (!renamed && !currentSharedPrefs.delete()) {
                        AppUtils.logMessage("AppPreferences", "sharedPref delete failed");
                    }
                }

                // Gets a fresh session id before every login attempt.
                AppSession.getInstance().pendingPaymentId = AppUtils.generateUuid();
                // The request is built from the encrypted user name and the plain password, and
                // the in-progress flag goes true only after it is handed off.
                startLoadingRequest(CommonUtils.buildLoginRequest(appContext, getHostIntent(), username,
                        password));
                loginInProgress = true;
            }
        }
    }

    /**
     * Focuses the password when the switch is on and either the field or the stored saved id has a
     * value, and the user id field otherwise. For example, with the switch off and a saved id
     * present, focus still goes to the user id field.
     */
    public final void focusEmptyField() {
        String userName = userIdField.getUnmaskedText();
        String savedUserId = CryptoUtil.decryptStored(BankingUtils.getSavedUserIdKey());
        if ((!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(savedUserId)) && saveUserIdSwitch.isChecked()) {
            passwordField.requestFocus();
        } else {
            userIdField.requestFocus();
        }
    }

    /**
     * Fills the chosen id masked and drops the chooser, so the next showUserChooser builds a fresh
     * sheet. It always returns null.
     */
    public final Void setMaskedUserId(String userId) {
        this.userIdField.setMaskedText(userId);
        this.userChooser = null;
        return null;
    }

    /**
     * With credential recovery, the dialog has two buttons and cannot be cancelled: the positive
     * one carries a DialogConfirmationEvent holding resultCode and the negative one is Close.
     * Without recovery there is a single positive button with no event, so positiveLabel and
     * resultCode go unused and nothing reaches onConfirmationEvent.
     */
    public final void showConfirmationDialog(String message, String positiveLabel, int resultCode) {

        MultiButtonConfirmationDialogFragment loginDialog;

        if (AppUtils.isCredentialRecoveryAvailable()) {
            String sorryTitle = AppUtils.getString(R.string.AlertTitle_Sorry);
            DialogConfirmationEvent warningEvent = new DialogConfirmationEvent(resultCode);
            String closeLabel = AppUtils.getString(R.string.close);
            loginDialog = new MultiButtonConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putString("ConfirmationDialogFragment_Title", sorryTitle);
            args.putBoolean("ConfirmationDialogFragment_Title_VISIBILITY", true);
            args.putString("ConfirmationDialogFragment_Message", message);
            args.putString("ConfirmationDialogFragment_PositiveLabel", positiveLabel);
            args.putParcelable("ConfirmationDialogFragment_Positive_Event", warningEvent);
            args.putString("ConfirmationDialogFragment_NeutralLabel", null);
            args.putParcelable("ConfirmationDialogFragment_Neutral_Event", null);
            args.putString("ConfirmationDialogFragment_NegativeLabel", closeLabel);
            args.putParcelable("ConfirmationDialogFragment_Negative_Event", null);
            args.putBoolean("ConfirmationDialogFragment_is_Cancellable", false);
            loginDialog.setCancelable(false);
            loginDialog.setArguments(args);
        } else {
            String sorryTitle = AppUtils.getString(R.string.AlertTitle_Sorry);
            String positiveAction = AppUtils.getString(R.string.dialog_fragment_positive_button);
            loginDialog = new MultiButtonConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putString("ConfirmationDialogFragment_Title", sorryTitle);
            args.putBoolean("ConfirmationDialogFragment_Title_VISIBILITY", true);
            args.putString("ConfirmationDialogFragment_Message", message);
            args.putString("ConfirmationDialogFragment_PositiveLabel", positiveAction);
            args.putParcelable("ConfirmationDialogFragment_Positive_Event", null);
            args.putString("ConfirmationDialogFragment_NeutralLabel", null);
            args.putParcelable("ConfirmationDialogFragment_Neutral_Event", null);
            args.putString("ConfirmationDialogFragment_NegativeLabel", null);
            args.putParcelable("ConfirmationDialogFragment_Negative_Event", null);
            args.putBoolean("ConfirmationDialogFragment_is_Cancellable", false);
            loginDialog.setCancelable(false);
            loginDialog.setArguments(args);
        }
        loginDialog.show(requireActivity().getSupportFragmentManager(), LoginFragment.class.getSimpleName());
    }

    /**
     * A null or empty saved id only turns the switch off and leaves the field as it is. Otherwise
     * the field is filled masked and the switch is turned on.
     */
    public final void restoreSavedUserId() {
        final String previousUser = CryptoUtil.decryptStored(BankingUtils.getSavedUserIdKey());
        if (previousUser == null || previousUser.equals("")) {
            saveUserIdSwitch.setChecked(false);
        } else {
            this.userIdField.setMaskedText(previousUser);
            saveUserIdSwitch.setChecked(true);
        }
    }

    public final void loginWithTempCredentials(
            Intent intent) {//Subsequent saved user login with temp credentials
        // Reads the temporary user name and password extras, fills the form and logs in. A missing
        // password extra leaves the field empty, so performLogin stops and focuses it.
        try {
            final String tempUsername = intent.getStringExtra("KEY_TEMP_USERNAME");
            final String password = intent.getStringExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS");
            this.userIdField.setMaskedText(tempUsername);
            passwordField.setText(password);
            performLogin(); //Login with Temporary offline user
        }
        catch (j.h.a.b.c unused) {
        }
    }
}
