/*
 * Shows a settings page in a WebView, loading the URL from the host intent's KEY_SSO_REQUEST_URL
 * extra with headers from CommonUtils.getSsoHeaders(). SettingsWebViewClient calls
 * startActivityForResultWithCaller(102) when a page starts and removeDialogById(102) when it
 * finishes. A load error swaps in a blank page, opens SSOErrorActivity and finishes the host. An
 * SSL error shows an alert whose button finishes the host.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SSOErrorActivity;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;

public class MySettingsFragment extends SessionFragment {

    /**
     * Passed to showDialogById when the activity is created.
     */
    public static final int DEFAULT_INDEX = 0;
    public WebView webView;


    @Override
    public View onCreateView
            (LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_my_settings, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDialogById(DEFAULT_INDEX);
        // Relies on the layout from onCreateView containing my_settings_web_view.
        webView = (WebView) findViewSafe(R.id.my_settings_web_view);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        // Set web view client
        webView.setWebViewClient(new SettingsWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // If the extra is absent the URL is null and nothing useful loads.
        String requestURL = getHostIntent().getStringExtra("KEY_SSO_REQUEST_URL");
        AppUtils.logMessage("My Settings URL ",requestURL);
        webView.loadUrl(requestURL, CommonUtils.getSsoHeaders());
    }

    public class SettingsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Uses the same id 102 as onPageStarted, so each page start is paired with a removal
            // when the page finishes.
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            startActivityForResultWithCaller(102);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl("about:blank");
            AppUtils.logMessage("MySettingsFragment", "onReceivedError => " + description);
            Intent intent = new Intent(AppUtils.appContext, SSOErrorActivity.class);
            intent.putExtra("KEY_SSO_WEBVIEW_TITLE", getHostIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
            intent.putExtra("KEY_SSO_FINISH_ACTIVITY", true);
            if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_AUTHENTICATION) {
                intent.putExtra("KEY_SSO_LOGOUT_VISIBILITY", true);
            }
            startActivity(intent);
            finishHost();
        }

        /**
         * The alert's only button dismisses the dialog and closes the host screen.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppUtils.logMessage("MySettingsFragment", "onReceivedSslError => " + error);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishHost();
                }
            };
            CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, listener);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.logMessage("MySettingsFragment", url);
            // Only logs the URL; the decision is left to the default WebViewClient.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
