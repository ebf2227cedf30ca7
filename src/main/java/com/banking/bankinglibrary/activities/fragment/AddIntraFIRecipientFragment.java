package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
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

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;
import model.LabeledFlag;
import oauth.OAuthException;
import app.network.client.error.DataAccessException;

import java.util.Map;

public class AddIntraFIRecipientFragment extends SessionFragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //display the spinner on activity start up
        showDialogById(0);

        WebView webView = (WebView) findViewSafe(R.id.add_recipient_view);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.clearCache(false);

        // Stays null if either exception below is caught, so the page is then requested with null
        // headers instead of aborting.
        Map<String, String> headers = null;

        try {
            headers = CommonUtils.buildBasicHeaders();
        } catch (OAuthException exc) {
            AppUtils.logMessage("AddIntraFIRecipientFragment", new StringBuilder().append("Auth header exception: ").append(exc.getMessage()).toString());
        } catch (DataAccessException exc) {
            AppUtils.logMessage("AddIntraFIRecipientFragment", new StringBuilder().append("User Agent header exception: ").append(exc.getMessage()).toString());
        }

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Form entries and passwords typed into the page are not stored by the WebView.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // Cookies are accepted so a session set by the page carries across its navigations;
        // onPageFinished syncs them.
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(new RecipientWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        String url = IntraFIRecipientsUtils.INSTANCE.getIntraFIAddRecipientURL();

        // An empty or null URL skips loading and posts a failure flag, so whoever listens for the
        // result still gets an answer.
        if (!TextUtils.isEmpty(url)) {
            AppUtils.logMessage("Add Recipient URL ", url);
            webView.loadUrl(url, headers);
        } else {
            AppUtils.getInstance().post(new LabeledFlag(false, null));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inInflater, container, savedInstanceState);

        rootView = inInflater.inflate(R.layout.add_intra_fi_recipient_layout, container, false);

        return rootView;
    }

    /**
     * Hooks page lifecycle events for logging and dialog handling, and turns the page's final
     * redirect into the posted result.
     */
    public class RecipientWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
            // Flushes cookies gathered during the page load to persistent storage.
            CookieSyncManager.getInstance().sync();
            AppUtils.logMessage("WebViewClientImpl", "onPageFinished: " + url);

            // Pairs with the startActivityForResultWithCaller(102) call made in onPageStarted.
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView web, String url, Bitmap favicon) {
            super.onPageStarted(web, url, favicon);

            AppUtils.logMessage("WebViewClientImpl", "onPageStarted: " + url);

            startActivityForResultWithCaller(102);

            CookieManager cookieManager = CookieManager.getInstance();
            // Only whether a cookie exists is logged, never its value.
            String CookieStr = cookieManager.getCookie(url);
            AppUtils.logMessage("WebViewClientImpl", new StringBuilder().append("Cookie present: ").append(CookieStr != null).toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppUtils.logMessage("WebViewClientImpl", "onReceivedError => " + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SSL error is logged and the decision on it is left to the default WebViewClient
            // handling.
            super.onReceivedSslError(view, handler, error);
            AppUtils.logMessage("WebViewClientImpl", new StringBuilder().append("onReceivedSslError - Cert Warning: ").append(error.toString()).toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.logMessage("WebViewClientImpl", "shouldOverrideUrlLoading: " + url);

            if (!TextUtils.isEmpty(url)) {
                String[] urlParts = TextUtils.split(url, "[?=&]");

                // Only the custom result scheme is handled here, matched case-insensitively; any
                // other URL falls through to the default handling.
                if ((urlParts.length > 0) && "cma://addRecipient".equalsIgnoreCase(urlParts[0])) {

                    // Needs at least five parts with success=true; parts past index 4 are ignored,
                    // and success=false or a shorter URL takes the malformed branch.
                    if ((5 <= urlParts.length) && "success".equalsIgnoreCase(urlParts[1])
                            && "true".equalsIgnoreCase(urlParts[2])) {

                        // With the example above, urlParts[3] is "id" and urlParts[4] is "42", so
                        // 42 is posted as the new recipient id.
                        if ("id".equalsIgnoreCase(urlParts[3]) && (!TextUtils.isEmpty(urlParts[4]))) {
                            String recipientId = urlParts[4];
                            AppUtils.logMessage("WebViewClientImpl", "New recipient id: " + recipientId);

                            // success with the new recipient id
                            AppUtils.getInstance().post(new LabeledFlag(true, recipientId));

                        } else {
                            AppUtils.logMessage("WebViewClientImpl", "Missing the id in the success response.");

                            AppUtils.getInstance().post(new LabeledFlag(false, null));
                        }

                    } else {
                        AppUtils.logMessage("WebViewClientImpl", "Malformed add recipient response url.");

                        AppUtils.getInstance().post(new LabeledFlag(false, null));
                    }

                    // Returning true stops the WebView from trying to load the custom scheme after
                    // the result has been posted.
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
