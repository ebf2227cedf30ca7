package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.ui.listeners2.LoginBaseFragment;
import app.ui.listeners2.AdaptiveConversionLoginListener;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.common.util.errors.BankingException;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

public class AdaptiveConversionFragment extends LoginBaseFragment {

    public static final int ZERO_INDEX = 0;

    /**
     * Created in onActivityCreated; onSaveInstanceState, onDestroy and loadConversionPage all
     * dereference it, so they rely on onActivityCreated having run first.
     */
    public WebView webView;
    /**
     * Holds the URL-encoded user id after loadConversionPage, the encrypted id after
     * completeConversion, and null after handleMfaResponse.
     */
    public String encodedUserId = "";
    /**
     * Holds the URL-encoded session token after loadConversionPage; completeConversion replaces it
     * with whatever password it receives.
     */
    public String encodedPassword = "";
    /**
     * Stays empty when the configuration has no conversion URL, and loadConversionPage then posts
     * nothing.
     */
    public String conversionUrl = "";
    /**
     * Kept across the CALL_PHONE permission request so onRequestPermissionsResult can dial the
     * same tel: URL once the user answers.
     */
    public String pendingDialNumber;

    @Override
    public void onLoginRequired() {
        // Acts only when the session's active request is the auth-token request, so other requests
        // that reach this callback are ignored.
        if(AppSession.getInstance().activeIndex==BaseRequestCreator.REQUEST_GET_AUTH_TOKEN) {
            try {
                // Passes the shared credential fields; a false result and a BankingException both
                // end in the same backend-error alert.
                if (CommonUtils.ensureLoggedIn(getHostIntent(), encodedUserId, encodedPassword)) {
                    handleMfaResponse();
                } else {
                    showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                }
            } catch (BankingException e) {
                showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
            }
        }
    }

    public final void handleMfaResponse() {
        AppSession appSession = AppSession.getInstance();
        // An MFADataContainer must already be registered under its class name, because a missing
        // entry makes mfaData null and the next line throws.
        MFADataContainer mfaData = (MFADataContainer) appSession.dataContainers.get(MFADataContainer.class.getName());

        if (mfaData.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
            PreferenceUtils.putBoolean("rememberDevice", true);

            String status = mfaData.getMFAStatus();

            // Secondary authentication that is still required goes to number selection when the
            // server sent display numbers, and to channel registration when the list is null or
            // empty.
            if (status.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                onDone();

                if(mfaData.getDisplayNumberList() != null && mfaData.getDisplayNumberList().size() > 0) {
                    // Move the user to choose a mobile number from the list
                    final Intent intent = new Intent(appContext, MFAConfirmIdActivity.class);
                    navigateTo(intent, false, false);

                } else {
                    //The Display number list is empty. Send the user to Channel registration screen.
                    final Intent intent = new Intent(appContext, MFAAddChannelActivity.class);
                    navigateTo(intent, true, false);
                }

            } else if (status.equalsIgnoreCase("ACCEPTED") || status.equalsIgnoreCase("OK")) {
                startLogin();
            }
        }
        // Runs on every path, including a non-secondary MFA type, so the credentials never outlive
        // the MFA decision.
        encodedUserId = null;
        encodedPassword = null;
    }

    @Override
    public void handleErrorResponse(Message message) {
        onDone();

        // Only auth-token failures are handled here; every other request's error goes to the base
        // class.
        if (message.arg2 == BaseRequestCreator.REQUEST_GET_AUTH_TOKEN) {
            String errMsg = AppUtils.getStringResource(R.string.ER25002);

            // Without arg1 equal to 2008, the generic ER25002 message is shown unchanged.
            if (message.arg1 == 2008) {
                ErrorDataContainer error = AppSession.getInstance().getErrorContainer(message.arg2);

                // Type and code default to empty strings when the container or a value is missing,
                // so the switch and comparisons below never see null.
                String type = "";
                if (error != null && error.getErrorType() != null) {
                    type = error.getErrorType().toUpperCase();
                }

                String code = "";
                if (error != null && error.getErrorCode() != null) {
                    code = error.getErrorCode().toUpperCase();
                }

                switch (type) {

                    case "USER_ERROR":
                        // The legacy-user code reloads the conversion page with no saved state,
                        // which posts the credentials again; the return skips the alert entirely.
                        if (code.equalsIgnoreCase(AppUtils.getStringResource(R.string.legacy_user_error_code))) {
                            loadConversionPage(null);
                            return;

                        } else if (code.equalsIgnoreCase(AppUtils.getStringResource(R.string.no_phone_destinations_error_code))) {
                            errMsg = AppUtils.getStringResource(R.string.no_phone_destinations_error_message);

                        }
                        break;

                    default:
                        break;
                }
            }

            // The alert cannot be dismissed by back or an outside touch, so the OK listener is the
            // only way out.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage(errMsg)
                    .setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry))
                    .setPositiveButton(R.string.AlertButton_OK, new AdaptiveConversionLoginListener(AdaptiveConversionFragment.this));
            final AlertDialog dialog = alert.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } else {
            super.handleErrorResponse(message);
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back always opens the login screen and consumes the event, so the base class never sees
        // a back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(appContext, LoginActivity.class));
            return true;
        }

        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Make FI Specific changes for some UI elements
        RelativeLayout actionBarLayout = (RelativeLayout) findViewSafe(R.id.sso_browser_action_bar);

        if (null != actionBarLayout) {
            if (null != getHostContext()) {
                actionBarLayout.setBackgroundColor(BankingUtils.getActionBarColor());
            }
        }

        webView = (WebView) findViewSafe(R.id.sso_browser);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        WebSettings wSettings = webView.getSettings();
        wSettings.setBuiltInZoomControls(true);
        wSettings.setLoadsImagesAutomatically(true);
        // JavaScript is enabled because the conversion page is an interactive form; saved
        // passwords are turned off for it.
        wSettings.setJavaScriptEnabled(true);
        wSettings.setSavePassword(false);

        webView.setWebViewClient(new AdaptiveConversionWebViewClient());
        // The view stays hidden until loadConversionPage has posted the login request.
        webView.setVisibility(View.GONE);

        loadConversionPage(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inInflater, ViewGroup container, Bundle savedInstanceState) {

        final LayoutInflater inflater = getLayoutInflaterWithFactory(inInflater);
        rootView = inflater.inflate(R.layout.adaptive_conversion_layout, null);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is released with nothing attached.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 matches the request made in shouldOverrideUrlLoading; clearing
        // permissionRequested lets a later tel: link ask again.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;

            if (PermissionHelper.allGranted(grantResults)) {
                AppUtils.dialPhone(pendingDialNumber);

            } else {
                // When any permission is refused, the denial dialog is shown and the pending
                // number is not dialed.
                PermissionHelper.showPermissionDeniedDialog(getActivity(),
                        R.string.phonecall_permission_explanation_title,
                        R.string.error_phonecall_permission_denied,
                        true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved WebView state is what loadConversionPage restores when the fragment is
        // recreated, instead of posting the credentials again.
        webView.saveState(outState);
    }

    public final void loadConversionPage(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);

        } else {
            Context context = AppUtils.appContext;
            FISpecificConfiguration configuration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
            // A null configured URL leaves conversionUrl unchanged, so with no earlier value the
            // empty check below skips loading.
            URL adaptiveConversionUrl = configuration.getAdaptiveConversion().getUrl();

            if (adaptiveConversionUrl != null) {
                conversionUrl = adaptiveConversionUrl.toString();
            }
            AppUtils.logMessage("AdaptiveConversion", "Adaptive Conversion Url :  " + conversionUrl);

            if (!TextUtils.isEmpty(conversionUrl)) {
                webView.setWebViewClient(new AdaptiveConversionWebViewClient());
                // The user id is decrypted from the session's regionCode and the password is the
                // session tokenId; both are then URL-encoded for the form body.
                encodedUserId = CryptoUtil.decryptDefault(AppSession.getInstance().regionCode);

                encodedPassword = AppSession.getInstance().tokenId;

                try {
                    encodedUserId = URLEncoder.encode(encodedUserId, "UTF-8");
                    encodedPassword = URLEncoder.encode(encodedPassword, "UTF-8");

                    Locale locale = AppUtils.getSupportedLocale();
                    // For example, user alice, token a+b and an English locale give
                    // userid=alice&password=a%2Bb&appId=<app name>&overrideLanguage=English; appId
                    // is not URL-encoded.
                    String autologinReq="userid="+encodedUserId+ "&"+"password="+ encodedPassword+"&appId="+ AppNameResolver.getBankingAppName()+"&overrideLanguage="+ locale.getDisplayLanguage(Locale.US);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(autologinReq,"Input");

                    byte[] postBytes;

                    try {
                        // UTF-8 is a charset every Java platform must support, so the fallback to
                        // the default charset and the outer catch are not expected to run.
                        postBytes = autologinReq.getBytes("UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        postBytes = autologinReq.getBytes();
                    }

                    // A POST rather than a GET keeps the credentials in the request body instead
                    // of the URL.
                    webView.postUrl(conversionUrl, postBytes); // kick off the login request

                    webView.setVisibility(View.VISIBLE);

                } catch (UnsupportedEncodingException e) {
                    //no-op
                }
            }
        }
    }

    /**
     * Shows progress dialog 102, stores the plain user id only when the session says keys should
     * be cleared, then replaces the shared fields and sends the auth-token request. The result
     * comes back through onLoginRequired or handleErrorResponse; a BankingException here removes
     * the dialog and shows the backend error.
     */
    public static void completeConversion(AdaptiveConversionFragment fragment, String userId, String password) {
        try {
            fragment.startActivityForResultWithCaller(102);

            if (AppSession.getInstance().shouldClearKeys()) {
                CryptoUtil.encryptAndStore(BankingUtils.getUsernameKey(), userId);
            }

            fragment.encodedUserId = CryptoUtil.encryptDefault(userId);
            // The password is passed on as received
            fragment.encodedPassword = password;

            fragment.startLoadingRequest(CommonUtils.createAuthTokenInfo(fragment.appContext, fragment.getHostIntent(), fragment.encodedUserId, fragment.encodedPassword));

        } catch (BankingException be) {
            fragment.removeDialogById(102);
            fragment.showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
        }
    }

    public class AdaptiveConversionWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Syncing cookies after each page keeps the conversion site's session cookies
            // persisted between loads.
            CookieSyncManager.getInstance().sync();
            AppUtils.logMessage("AdaptiveConversion", "onPageFinished " + url);

            // Pairs with the dialog shown in onPageStarted, so the progress indicator lasts
            // exactly one page load.
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppUtils.logMessage("AdaptiveConversion", "onPageStarted " + url);

            startActivityForResultWithCaller(102);

            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(url);
            AppUtils.logMessage("AdaptiveConversion", "Cookie present: " + (cookies != null));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error shows an alert whose only button returns to the login screen
            // and finishes the host.
            CommonUtils.showAlertDialogWithListener(getActivity(),
                    R.string.AlertTitle_Sorry,
                    R.string.AlertMessage_SSOCertError,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(appContext, LoginActivity.class);
                            AdaptiveConversionFragment.this.startActivity(intent);
                            AdaptiveConversionFragment.this.finishHost();

                        }
                    });

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every tel: link keeps the WebView from loading it, even on
            // devices without telephony, where nothing happens.
            if (url.startsWith("tel:")) {
                if (PlatformUtils.hasTelephonyFeature()) {
                    pendingDialNumber = Uri.parse(url).toString();

                    // Check for CALL_PHONE permission
                    if (!PermissionHelper.permissionRequested
                            && PermissionHelper.isNotGranted(getContext(), "android.permission.CALL_PHONE")) {
                        PermissionHelper.requestFragmentPermission(AdaptiveConversionFragment.this,
                                "android.permission.CALL_PHONE", 5);

                    } else {
                        AppUtils.dialPhone(pendingDialNumber);
                    }
                }

                return true;

            } else if (url.startsWith("cma://usp-adaptive-conversion/")) {

                //Substring till after the slash ('/') in the URI
                String parameterString = url.substring(30);

                if (parameterString.startsWith("success")) {
                    // Skips the seven letters of success plus one separator character; for example
                    // success?bob&pw%21 leaves bob&pw%21.
                    parameterString = parameterString.substring(8);
                    try {
                        // The -1 limit keeps trailing empty values such as "&password=&"
                        String[] credentials = parameterString.split("&", -1);

                        // The suffix must contain at least one & or credentials[1] throws
                        // ArrayIndexOutOfBoundsException. Example: bob&pw%21 gives bob and pw!,
                        // while bob& gives bob and an empty value, so the URL-encoded session
                        // token from loadConversionPage is used as the password.
                        if (credentials[1].length() == 0) {
                            //password was null or empty
                            credentials[0] = URLDecoder.decode(credentials[0], "UTF-8");
                            credentials[1] = encodedPassword;
                        } else {
                            credentials[0] = URLDecoder.decode(credentials[0], "UTF-8");
                            credentials[1] = URLDecoder.decode(credentials[1], "UTF-8");
                        }

                        completeConversion(AdaptiveConversionFragment.this, credentials[0], credentials[1]);

                    } catch (UnsupportedEncodingException e) {
                        //no-op
                    }

                } else if (parameterString.equalsIgnoreCase("timeout")) {
                    // A timeout ends the conversion by logging out and restarting the login flow.
                    hasPendingDialog();
                    logoutAndRestart();
                }
                return true;

            } else if (url.startsWith("https://usp-adaptive-conversion/")) {
                //Substring till after the slash ('/') in the URI
                String parameterString = url.substring(32);

                if (parameterString.equalsIgnoreCase("passThrough")) {
                    completeConversion(AdaptiveConversionFragment.this, encodedUserId, encodedPassword);
                }
                return true;
            }

            // Only URLs matching none of the three prefixes load normally in the WebView.
            return false;
        }
    }
}
