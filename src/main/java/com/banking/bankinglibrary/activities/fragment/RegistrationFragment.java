package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.model.JSON.PageLink;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;

import app.ui.listeners2.LoginBaseFragment;
import app.ui.listeners2.RegistrationTimeoutTask;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.session.AppSession;
import app.secure.crypto.errors.SecurityCheckException;
import app.sso.BankingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class RegistrationFragment extends LoginBaseFragment {
    /**
     * Created in onActivityCreated and destroyed in onDestroy, so it is null before the activity
     * is created.
     */
    public WebView webView;
    public static final int DEFAULT_CODE = 0;
    /**
     * Holds the username encrypted by CryptoUtil.encryptDefault in doLogin; it is decrypted again
     * wherever it goes into a login intent or request.
     */
    public String username;
    /**
     * Plain-text password from the page link, kept only until handleMfa nulls it.
     */
    public String password;
    /**
     * Set by initiateLoginForMFA and read later by onLoginRequired under
     * REQUEST_CLIENT_CREDENTIAL, so both paths agree on whether credentials go into the login
     * intent.
     */
    public boolean includeCredentials;
    /**
     * Kept between the tel: link and onRequestPermissionsResult so the number can be dialled once
     * permission is granted.
     */
    public String phoneNumber;

    /**
     * Tracks page loads with a progress dialog and a delayed timeout task, and intercepts app,
     * tel:, mailto and geo links before the WebView loads them.
     */
    public class RegistrationWebViewClient extends WebViewClient {
        public boolean loading = false;
        /**
         * Created when the client is created, so the timeout task runs on the looper of the thread
         * that built the client.
         */
        public final Handler handler = new Handler();
        public final RegistrationFragment fragment = RegistrationFragment.this;

        public RegistrationWebViewClient() {
        }

        /**
         * App links are skipped here and in onPageFinished, so they neither open nor close the
         * dialog that real page loads use.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (url.startsWith("fibanking://"))
                return;
            startActivityForResultWithCaller(102);
            loading = true;
            // Schedules the timeout task 60,000 ms (60 seconds) after each page start; it receives
            // this client.
            handler.postDelayed(new RegistrationTimeoutTask(this), 60000L);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            // Only the scheme is logged: app links carry the user's credentials
            AppUtils.logMessage("RegistrationFragment", "shouldOverrideUrlLoading " + scheme);
            if (url.startsWith("fibanking://")) {
                String path = url.substring(12);
                String params = path;
                if (path.contains("/")) {
                    int idx = path.indexOf("/");
                    params = path.substring(idx + 1);
                    path = path.substring(0, idx);
                }
                switch (path) {
                    case "showMFA":
                        try {
                            // params splits into the username and the URL-encoded password; in the
                            // example above, "p%40ss" decodes to "p@ss" before doLogin runs.
                            String[] splits = params.split("/");
                            splits[1] = URLDecoder.decode(splits[1], StandardCharsets.UTF_8.name());
                            RegistrationFragment.doLogin(RegistrationFragment.this, splits[0], splits[1]);
                        } catch (UnsupportedEncodingException e) {
                            AppUtils.logMessage("RegistrationFragment", "Parameter contained characters not encodable in UTF-8");
                        }
                        break;
                    case "showATM":
                        // Each navigation case opens its activity and then finishes the host, so
                        // the registration screen does not stay on the back stack.
                        startActivity(new Intent(appContext, LocationActivity.class));
                        finishHost();
                        break;
                    case "showLogin":
                        startActivity(new Intent(appContext, LoginActivity.class));
                        finishHost();
                        break;
                    case "showContact":
                        startActivity(new Intent(appContext, MoreOptionsActivity.class));
                        finishHost();
                        break;
                    default:
                        break;
                }
                return true;
            }
            // Handle tel: scheme
            if (url.startsWith("tel:")) {
                if (PlatformUtils.hasTelephonyFeature()) {
                    // Removing the "tel:" prefix leaves just the number, which is stored for a
                    // dial that may be delayed.
                    phoneNumber = Uri.parse(url.replace("tel:", "")).toString();
                    // The permission request runs only when no request is pending and isNotGranted
                    // returns true; every other case dials straight away.
                    if (!PermissionHelper.permissionRequested && PermissionHelper.isNotGranted(getContext(), "android.permission.CALL_PHONE")) {
                        // Request code 5 must match the check in onRequestPermissionsResult, which
                        // finishes the dial.
                        PermissionHelper.requestFragmentPermission(RegistrationFragment.this, "android.permission.CALL_PHONE", 5);
                    } else {
                        AppUtils.dialPhone(phoneNumber);
                    }
                }
                // A tel: link is consumed even on a device without telephony, so nothing happens
                // then.
                return true;
            } else if ("mailto".equalsIgnoreCase(scheme)) {
                AppUtils.sendEmail(url, getActivity());
                return true;
            } else if ("geo".equalsIgnoreCase(scheme)) {
                AppUtils.openUri(Uri.parse(url), getActivity());
                return true;
            } else
                return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (failingUrl.startsWith("fibanking://"))
                showErrorMessage(description, R.string.Dialog_Error_Msg_Title);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (url.startsWith("fibanking://"))
                return;
            loading = false;
            // Loading ends here, and dialog 102 is removed; this is the same id that onPageStarted
            // passes when it starts.
            removeDialogById(102);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View registrationFragmentView = getLayoutInflaterWithFactory(inflater)
                .inflate(R.layout.registration_fragment_layout, container, false);
        // Stored in rootView so findViewSafe in onActivityCreated can find the WebView.
        rootView = registrationFragmentView;
        return registrationFragmentView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = (WebView) findViewSafe(R.id.registration_view);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is on for the registration page, and password saving is off, because the page
        // handles credentials.
        webSettings.setSavePassword(false);
        webView.setWebViewClient(new RegistrationWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Load registration page with locale and source
        String url = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getMobileRegistration().getUrl();
        if (AppUtils.isLoginConfigEnabled()) {
            LoginPageConfiguration loginPageConfiguration = BankingUtils.getFiConfiguration(LoginPageConfiguration.class);
            if (loginPageConfiguration != null) {
                for (PageLink pageLink : loginPageConfiguration.getLoginPageLinks()) {
                    if ("registerLinkLabel".equals(pageLink.getPropertyName())) {
                        url = pageLink.getLink();
                    }
                }
            }
        }
        // An empty URL loads nothing. Otherwise source=android and the locale's language code are
        // appended, so a URL with no query ends in "?source=android&locale=en" for English.
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
            urlBuilder.appendQueryParameter("source", "android");
            urlBuilder.appendQueryParameter("locale", AppUtils.getSupportedLocale().getLanguage());
            webView.loadUrl(urlBuilder.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView's resources are released with
        // the fragment.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {
            // Clears the pending flag so the next tel: link can ask again. A denial shows an
            // explanation dialog instead of dialling.
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                AppUtils.dialPhone(phoneNumber);
            } else {
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }
    }

    @Override
    public void handleErrorResponse(Message msg) {
        AppSession appSession = AppSession.getInstance();
        // Index REQUEST_GET_AUTH_TOKEN with arg1 2008 is the login request failing; the no-MFA error code retries
        // login with credentials instead of showing the error.
        if (appSession.activeIndex == BaseRequestCreator.REQUEST_GET_AUTH_TOKEN && msg.arg1 == 2008) {
            // msg.arg2 selects the stored error container. Its code is trimmed and compared
            // case-insensitively to the no-MFA code from resources.
            ErrorDataContainer errorDataContainer = appSession.getErrorContainer(msg.arg2);
            if (errorDataContainer != null && errorDataContainer.getErrorCode() != null
                    && errorDataContainer.getErrorCode().trim().equalsIgnoreCase(AppUtils.getStringResource(R.string.errorcode_nomfa))) {
                // Retries with the saved username and password, this time with hasCredential true,
                // so the credentials travel with the login.
                initiateLoginForMFA(username, password, true);
                return;
            }
        }
        // Handle other response of error scenarios via parent
        super.handleErrorResponse(msg);
    }

    @Override
    public void onLoginRequired() {
        switch (AppSession.getInstance().activeIndex) {
            case BaseRequestCreator.REQUEST_GET_AUTH_TOKEN:
                try {
                    // For the auth-token request, a confirmed login moves on to MFA handling; a
                    // failed check shows the backend-error dialog. Both outcomes return before the
                    // switch ends.
                    if (CommonUtils.ensureLoggedIn(getHostIntent(), username, password)) {
                        handleMfa();
                    } else {
                        showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                    }
                    return;
                } catch (SecurityCheckException securityException) {
                    AppUtils.logMessage("RegistrationFragment", "SecurityException in onPostRequest(): " + securityException.getMessage());
                }
                // After a security failure the login service is not started
                break;
            case BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL:
                Intent intent = new Intent();
                if (includeCredentials) {
                    // The username field is encrypted, so it is decrypted for the login service;
                    // the password is already plain.
                    intent.putExtra("username", CryptoUtil.decryptDefault(username));
                    intent.putExtra("password", password);
                }
                startLoginService(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Expects an MFADataContainer in the session's data containers with a non-null type and
     * status, because both are dereferenced directly. Whichever branch runs, username and password
     * are nulled at the end, so a second call would pass nulls to initiateLoginForMFA.
     */
    public final void handleMfa() {
        AppSession appSession = AppSession.getInstance();
        MFADataContainer mfaDataContainer = (MFADataContainer) appSession.dataContainers.get(MFADataContainer.class.getName());
        String mfaType = mfaDataContainer.getMFAType();
        if (mfaType.equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
            PreferenceUtils.putBoolean("rememberDevice", true);
            String mfaStatus = mfaDataContainer.getMFAStatus();
            if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                onDone();
                // With no phone numbers on file, the user must first add a channel; otherwise they
                // confirm identity with an existing number.
                if (mfaDataContainer.getDisplayNumberList() == null || mfaDataContainer.getDisplayNumberList().size() <= 0) {
                    navigateTo(new Intent(appContext, MFAAddChannelActivity.class),
                            false, false);
                } else {
                    navigateTo(new Intent(appContext, MFAConfirmIdActivity.class),
                            false, false);
                }
                sendKillService(false);
                if (password != null) {
                    password = null;
                }
                // Restart the session timer with the MFA timeout
                settingsManager.timeoutMs = SessionTimeoutManager.MFA_TIMEOUT_MS;
                settingsManager.resetTimes();
                settingsManager.startTimer();

                preLoginFlag = true;
            } else if (mfaStatus.equalsIgnoreCase("ACCEPTED") || mfaStatus.equalsIgnoreCase("OK")) {
                startLogin();
            }
        } else {
            // Types other than SECONDARY_AUTHENTICATION continue the login without sending
            // credentials.
            initiateLoginForMFA(username, password, false);
        }
        username = null;
        password = null;
    }

    public final void initiateLoginForMFA(String username, String password, boolean hasCredential) {
        // Stored so onPostRequest under index REQUEST_CLIENT_CREDENTIAL knows whether to add credentials to the login
        // intent.
        includeCredentials = hasCredential;
        try {
            // A cached login goes straight to the login service. Otherwise, a confirmed login
            // sends a client-credential request, whose result comes back to onLoginRequired under
            // REQUEST_CLIENT_CREDENTIAL; if neither check passes, the backend error is shown.
            if (CommonUtils.hasCachedLogin(getHostIntent(), username, password)) {
                Intent intent = new Intent();
                if (hasCredential) {
                    intent.putExtra("username", CryptoUtil.decryptDefault(username));
                    intent.putExtra("password", password);
                }
                startLoginService(intent);
            } else if (CommonUtils.ensureLoggedIn(getHostIntent(), username, password)) {
                ClientCredentialInfoObj credentialInfo = new ClientCredentialInfoObj();
                if (hasCredential) {
                    credentialInfo.setUserName(CryptoUtil.decryptDefault(username));
                    credentialInfo.setPassword(password);
                }
                startNetworkRequest(credentialInfo);
            } else {
                showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
            }
        } catch (SecurityCheckException securityException) {
            // A security-check failure is only logged, so no login, request or dialog follows.
            AppUtils.logMessage("RegistrationFragment", "SecurityException in initiateLoginForMFA(): " + securityException.getMessage());
        }
    }

    /**
     * Static entry point for the showMFA link. It shows dialog 102, stores the username encrypted
     * and the password plain on the fragment, and starts the auth-token request built from both
     * stored values.
     */
    public static void doLogin(RegistrationFragment fragment, String user, String plainPassword) {
        try {
            fragment.startActivityForResultWithCaller(102);
            fragment.username = CryptoUtil.encryptDefault(user);
            fragment.password = plainPassword;
            fragment.startLoadingRequest(CommonUtils.createAuthTokenInfo(fragment.appContext, fragment.getHostIntent(), fragment.username, fragment.password));
        } catch (SecurityCheckException securityException) {
            AppUtils.logMessage("RegistrationFragment", "SecurityException in doLogin(): " + securityException.getMessage());
        }
    }
}
