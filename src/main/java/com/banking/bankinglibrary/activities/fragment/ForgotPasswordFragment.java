/*
 * Shows a credential-recovery web page inside a WebView, using the URL and headers from the host
 * intent, with a progress dialog shown while each page loads. Navigations to "cma:" URLs are
 * handled here: a success URL carrying new credentials broadcasts them to LoginActivity and closes
 * the screen, and a cancel response closes it. Cookie syncing starts and stops with resume and
 * pause. SSL and load errors show an alert whose OK button closes the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;

import app.analytics.SessionTracker;
import app.analytics.AnalyticsPage;
import app.analytics.AnalyticsEvent;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;

import java.util.Map;

public class ForgotPasswordFragment extends SessionFragment {
    public static final int REQUEST_CODE_BASE = 0;
    public WebView webView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterWithFactory = getLayoutInflaterWithFactory(inflater);
        rootView = inflaterWithFactory.inflate(R.layout.forgot_password_fragment_layout, null);
        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before getInstance is called in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        webView = (WebView) findViewSafe(R.id.forgot_password_web_view);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // Passwords and form data typed on the recovery page are not stored by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        webView.setWebViewClient(new RecoveryWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());


        Intent intent = getHostIntent();
        // Without the URL extra nothing is loaded, but the page view is still tracked.
        if (intent != null && intent.hasExtra("WEBVIEW_REQUEST_URL")) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // getSerializableExtra returns null when the header extra is missing.
            Map<String, String> extraHeaders = (Map<String, String>) intent.getSerializableExtra("KEY_WEBVIEW_REQUEST_HEADER");
            webView.loadUrl(intent.getStringExtra("WEBVIEW_REQUEST_URL"), extraHeaders);
        }
        SessionTracker.trackPageView(AnalyticsPage.TRACK_CREDENTIAL_RECOVERY);
    }

    @Override
    public void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();

    }

    @Override
    public void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    public class RecoveryWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with onPageStarted: progress dialog 102 is shown when a page starts loading
            // and removed once it finishes and cookies are synced.
            CookieSyncManager.getInstance().sync();
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            startActivityForResultWithCaller(102);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            DialogInterface.OnClickListener errorListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finishHost();
                }
            };
            // The dialog's only button closes the screen.
            CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, errorListener);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Load errors are sent to the same alert with a null handler and error; that method
            // does not use either.
            onReceivedSslError(view, null, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //response = cancel ----return to login screen
            if (url.startsWith("cma:") && url.contains("newUsername") && url.contains("newPassword")) {
                // Drops the first seven characters, then splits on "&" into key=value pairs; pairs
                // that do not split into exactly two parts are skipped.
                String[] urlParams = url.substring(7).split("&");
                int paramCounter = 0;
                // Sent through LocalBroadcastManager, so only receivers in this process that are
                // registered for "FORGOT_PASSWORD_ACTION" get it.
                Intent returnIntent = new Intent("FORGOT_PASSWORD_ACTION", null, appContext, LoginActivity.class);
                for (String urlParam : urlParams) {
                    String splitParams[] = urlParam.split("=");
                    if (splitParams.length == 2) {
                        if (splitParams[0].equals("response") && splitParams[1].equals("success")) {
                            returnIntent.putExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS", true);
                            paramCounter++;
                        } else if (splitParams[0].equals("newUsername") && !TextUtils.isEmpty(splitParams[1])) {
                            returnIntent.putExtra("KEY_TEMP_USERNAME", splitParams[1]);
                            paramCounter++;
                        } else if (splitParams[0].equals("newPassword") && !TextUtils.isEmpty(splitParams[1])) {
                            returnIntent.putExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS", splitParams[1]);
                            paramCounter++;
                        }
                    }
                }
                // Counts matching pairs: "response=success&newUsername=a&newPassword=b" reaches 3.
                // With fewer matches nothing is sent, and the WebView is left to handle the URL.
                if (paramCounter == 3) {
                    SessionTracker.trackEvents(AnalyticsEvent.TRACK_CREDENTIAL_RECOVERY_SUCCESS);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(returnIntent);
                    finishHost();
                }
            } else if (url.startsWith("cma:")) {
                // Splits on "=" alone, so "response=cancel" gives ["response", "cancel"] and
                // closes the screen; any other value falls through to the final return.
                String[] urlParams = url.substring(7).split("=");
                if (urlParams[0].equals("response") && urlParams[1].equals("cancel")) {
                    SessionTracker.trackEvents(AnalyticsEvent.TRACK_CREDENTIAL_RECOVERY_CANCEL);
                    //Just close the web view
                    finishHost();
                    return false;
                }
            } else if (url.startsWith("cma:")) {
                String[] urlParams = url.substring(7).split("&");
                for (String urlParam : urlParams) {
                    String splitParams[] = urlParam.split("=");
                    if (splitParams.length == 2) {
                        if (splitParams[0].equals("reason") && splitParams[1].equals("timeout")) {
                            SessionTracker.trackEvents(AnalyticsEvent.TRACK_CREDENTIAL_RECOVERY_TIMEOUT);
                        }

                    }
                }
            }
            // Returning false lets the WebView load the URL itself.
            return false;
        }
    }
}
