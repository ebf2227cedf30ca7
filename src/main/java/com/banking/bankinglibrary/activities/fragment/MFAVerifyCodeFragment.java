/*
 * Runs the code-entry step of multi-factor login: the user types a passcode, and the verify
 * listener sends it together with the TOTP token id held in AppSession's MFADataContainer. The
 * static lastRequestType records which request's error container to read later.
 * shouldHandleNetworkError turns known error codes into delayed actions. onResume replays a stored
 * success or error container as a status string, and onStatusChanged then starts the login, opens
 * the out-of-band status screen or shows an error. onActivityCreated must run before any of these,
 * since it binds verifyButton and codeEditText and, on a fresh start, sets the first pending
 * request type.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAOOBStatusActivity;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.callbacks.ErrorCallback;
import app.util.EditTextUtils;
import app.p2p.ui.LoginRedirectFragment;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.listeners2.LoginBaseFragment;
import app.ui.listeners2.MFAVerifyCallListener;

public class MFAVerifyCodeFragment extends LoginBaseFragment  implements ErrorCallback {
    /**
     * Shared by all instances of the fragment, with -1 meaning no pending request. onResume skips
     * its replay while it is -1. It is set by the verify click, by onStatusChange and on a fresh
     * onActivityCreated, and reset by onStatusChanged and logoutAndRestart.
     */
    public static int lastRequestType = -1;
    public PhoneNumberEditText codeEditText;
    public Button verifyButton;

    /**
     * Builds and sends the passcode request; the button stays disabled until an error path or the
     * next screen takes over.
     */
    public final View.OnClickListener verifyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadingMessageId = R.string.mfa_verifying;
            startActivityForResultWithCaller(102);
            String pinCode = codeEditText.getText().toString();
            ClientCredentialInfoObj clientCredentialInfoObj = new ClientCredentialInfoObj();
            // Expects an MFADataContainer stored under its class name by an earlier step; its
            // token id pairs the passcode with the pending challenge.
            MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().dataContainers
                    .get(MFADataContainer.class.getName());
            clientCredentialInfoObj.setTotpTokenId(mfaDataContainer.getTotpTokenId());
            clientCredentialInfoObj.setOneTimePasscode(pinCode);
            // Recorded before sending so that shouldHandleNetworkError and onResume read the error
            // container of this very request.
            lastRequestType = clientCredentialInfoObj.getRequestType();
            startNetworkRequest(clientCredentialInfoObj);
            // Re-enabled only by the invalid-code and length branches after their delay, or by the
            // fall-through at the end of shouldHandleNetworkError.
            verifyButton.setEnabled(false);

        }
    };

    @Override
    public void onBeforeDestroy() {
    }

    @Override
    public void clearCachedData() {
        // Drops any stored success container and the REQUEST_CLIENT_CREDENTIAL error before the base class clears its
        // own cache, so a stale result cannot be replayed.
        onLoginPrepared();
        super.clearCachedData();
    }

    @Override
    public void setProgressValue(int progressType) {
        // Only progress type 101 reaches the base class; every other type is dropped here.
        if (progressType == 101) {
            super.setProgressValue(progressType);
        }
    }

    /**
     * Returns false when one of three known error codes is handled here after a delay, and true to
     * let the caller show its generic error. Codes are compared case-insensitively against string
     * resources.
     */
    @Override
    public boolean shouldHandleNetworkError() {
        ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(lastRequestType);
        if (errorDataContainer != null && errorDataContainer.getErrorCode() != null) {
            final String trimmedCode =  errorDataContainer.getErrorCode().trim();
            if (errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.multiple_attempts_error_code))) {
                // The no-argument Handler posts to the calling thread's looper; the action runs
                // after mfa_dialog_duration milliseconds.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final String localizedError = getLocalizedMessage(trimmedCode);
                        // The redirect to the login screen, carrying the too-many-attempts flag
                        // and localized text, happens only when logged in or in the pre-login
                        // flow.
                        if (AppSession.getInstance().loggedIn || preLoginFlag) {
                            loginIntent = new Intent(appContext, LoginActivity.class);

                            loginIntent.putExtra("too_many_attempts", true);
                            loginIntent.putExtra("too_many_attempts_error"
                                    , localizedError);
                            // A cross-sell redirect is added only for an active session;
                            // logoutAndRestart runs either way.
                            if (SessionFragment.isSessionActive()) {
                                redirectToXSell(true, true);
                            }
                            logoutAndRestart();
                        }
                    }
                }, AppUtils.getInteger(R.integer.mfa_dialog_duration));
                // The button is not re-enabled here because the session is being torn down.
                return false;
            } else if (errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.invalid_code_error_code))
                    || errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.invalid_empty_code_error_code))) {
                final String invalidCodeMessage = AppUtils.getString(R.string.mfa_invalid_code_error_message);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDone();
                        showErrorWithCode(invalidCodeMessage, R.string.mfa_invalid_code_error_title, R.string.AlertButton_OK);
                        verifyButton.setEnabled(true);
                    }
                }, AppUtils.getInteger(R.integer.mfa_dialog_duration));
                return false;
            } else if (errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.exceed_max_length_error_code))) {
                final String invalidCodeMessage = AppUtils.getString(R.string.mfa_invalid_code_error_message);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDone();
                        showErrorWithCode(invalidCodeMessage, R.string.mfa_invalid_code_error_title, R.string.AlertButton_OK);
                        verifyButton.setEnabled(true);
                    }
                }, AppUtils.getInteger(R.integer.mfa_dialog_duration));
                return false;
            }
        }
        // Any other code, or no error container, re-enables retry and defers to the caller.
        verifyButton.setEnabled(true);
        return true;
    }

    @Override
    public void logoutAndRestart() {
        // Reset before the base logout so that a later onResume does not replay the old request's
        // status.
        lastRequestType = -1;
        super.logoutAndRestart();
    }

    @Override
    public void onLoginRequired() {
        loadingMessageId = R.string.Please_wait;
        startActivityForResultWithCaller(102);
        super.onLoginRequired();
    }

    /**
     * Status strings are matched case-insensitively. DENIED and EXCEEDED both open
     * MFAOOBStatusActivity with the status under "mfaKeySuccess". TIMEDOUT uses id 1001, which
     * createDialog turns into the timeout alert. An unknown non-null status only resets the
     * request type; a null one changes nothing.
     */
    @Override
    public void onStatusChanged(String status) {
        if (status != null) {
            if (status.equalsIgnoreCase("ACCEPTED")) {
                loadingMessageId = R.string.Please_wait;
                startActivityForResultWithCaller(102);
                startLogin();
            }  else if (status.equalsIgnoreCase("DENIED")) {
                Intent oobIntent = new Intent(appContext, MFAOOBStatusActivity.class);
                oobIntent.putExtra("mfaKeySuccess",status);
                navigateTo(oobIntent, true, false);
            } else if (status.equalsIgnoreCase("EXCEEDED")) {
                Intent oobIntent = new Intent(appContext, MFAOOBStatusActivity.class);
                oobIntent.putExtra("mfaKeySuccess",status);
                navigateTo(oobIntent, true, false);
            } else if (status.equalsIgnoreCase("TIMEDOUT")) {
                startActivityForResultWithCaller(1001);
            } else if (status.equalsIgnoreCase("INVALID")) {
                showErrorWithCode(AppUtils.getString(R.string.mfa_invalid_code_error_message), R.string.mfa_invalid_code_error_title, R.string.AlertButton_OK);
            }
            // Cleared so the same stored result is not handled again on the next onResume.
            lastRequestType = -1;
        }
    }

    @Override
    public void onStatusChange(int requestType) {
        lastRequestType = requestType;
    }

    @Override
    public boolean handleBackRedirect() {
        // Pops one saved redirect, if any, before closing the host, and always reports the back
        // press as handled.
        if (!LoginRedirectFragment.redirectStack.isEmpty()) {
            startActivity(LoginRedirectFragment.redirectStack.pop());
        }
        finishHost();
        return true;
    }

    /**
     * Also called from clearCachedData; removes the success container and the client-credential
     * error so neither can trigger onResume again.
     */
    @Override
    public void onLoginPrepared() {
        AppSession.getInstance().dataContainers.remove(ClientCredentialSuccessDC.class.getName());
        AppSession.getInstance().putErrorContainer(BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL, null);
    }

    @Override
    public Dialog createDialog(int id) {
        // onDone runs before any dialog is built, including those built by the base class.
        onDone();
        if (id == 1001) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(R.string.mfa_alert_title_sorry);
            alertDialogBuilder.setMessage(R.string.mfa_didnt_get_respose_in_time);
            // A null listener still dismisses the dialog on tap, so "try again" only closes it.
            alertDialogBuilder.setPositiveButton(AppUtils.getString(R.string.mfa_try_again),null);
            return alertDialogBuilder.create();
        } else {
            return super.createDialog(id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        verifyButton = (Button) findViewSafe(R.id.btn_verify_code);
        verifyButton.setOnClickListener(verifyClickListener);
        // Requests dialog 0 when the view is ready; its content comes from the base class.
        showDialogById(0);
        enableRegistrationFlow = false;
        FISpecificConfiguration fiConfigration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        String mfaPhnum = fiConfigration.getPhone().getPhoneNumber();
        TextView mfaNumberText = (TextView) findViewSafe(R.id.txt_phnum);
        // With no configured phone number, the number row and its separator image are hidden.
        if (mfaPhnum != null && mfaPhnum.length() > 0) {
            mfaNumberText.setText(AppUtils.formatPhoneNumber(mfaPhnum));
            // The number is tappable for a call only on devices with telephony; otherwise it is
            // shown as plain black text.
            if (PlatformUtils.hasTelephonyFeature()) {
                View.OnClickListener mfaVerifyCallListener = new MFAVerifyCallListener(this);
                mfaNumberText.setOnClickListener(mfaVerifyCallListener);
            } else {
                mfaNumberText.setTextColor(getResources().getColor(R.color.black));

            }
        } else {
            LinearLayout numberLayout = (LinearLayout) findViewSafe(R.id.layout_number);
            ImageView imgLine = (ImageView) findViewSafe(R.id.img_line);
            imgLine.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
        }
        codeEditText = (PhoneNumberEditText) findViewSafe(R.id.edit_code);
        // LengthFilter(6) caps entry at six characters; longer pastes are cut to six.
        codeEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(6)});
        // Only on a fresh start is REQUEST_CLIENT_CREDENTIAL assumed as the pending request; after re-creation the
        // static value is kept.
        if (savedInstanceState == null) {
            lastRequestType = BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        inflater = getLayoutInflaterWithFactory(inflater);
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.mfa_verify_code_layout, null);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 clears the permissionRequested flag in either outcome. Any denied
        // permission shows the explanation dialog; full grant passes the FI configuration to
        // EditTextUtils.animateObject.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (!PermissionHelper.allGranted(grantResults)) {
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            } else {
                EditTextUtils.animateObject(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
            }
        }
    }

    /**
     * Replays a result that arrived while the screen was away. A success container maps to
     * ACCEPTED. Otherwise a client-credential error with an attempt count above zero (for example
     * 2) maps to INVALID plus an analytics page. With a count of 0, the container's own MFA status
     * is used.
     */
    @Override
    public void onResume() {
        super.onResume();
        final AppSession dataContainer = AppSession.getInstance();
        ClientCredentialDataContainer errorDataContainer = null;
        // instanceof is false for null or another container type, so errorDataContainer stays null
        // in those cases.
        if (dataContainer.getErrorContainer(lastRequestType) instanceof ClientCredentialDataContainer) {
            errorDataContainer = (ClientCredentialDataContainer) dataContainer.getErrorContainer(lastRequestType);
        }

        ClientCredentialSuccessDC clientCredentialSuccessDC = (ClientCredentialSuccessDC)
                dataContainer.dataContainers.get(ClientCredentialSuccessDC.class.getName());
        if (lastRequestType != -1) {
            if (clientCredentialSuccessDC != null) {
                onStatusChanged("ACCEPTED");
            } else if (errorDataContainer != null) {
                if (errorDataContainer.getAttemptCount() > 0) {
                    onStatusChanged("INVALID");
                    SessionTracker.trackPageView(AnalyticsPage.MFA_INVALID_RESPONSE);
                } else {
                    onStatusChanged(errorDataContainer.getMFAStatus());
                }
            }
        }
    }
}
