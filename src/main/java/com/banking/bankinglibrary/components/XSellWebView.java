package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.activities.fragment.XSellFragment;

import app.ui.adapters.XSellFinishListener;
import app.callbacks.Closable;
import app.callbacks.Resettable;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.ui.listeners2.XSellListener;

public class XSellWebView extends RoundedCornerWebView {

    /**
     * This is kept so that shouldOverrideUrlLoading can pass it to
     * PreferenceUtils.launchSsoBrowser.
     */
    public final Context context;

    public Closable finishListener;
    public Resettable errorListener;

    public XSellWebView(Context context) {
        super(context);

        this.context = context;

        // Each constructor calls initSettings, so every construction path gets the same settings
        // and client.
        initSettings();
    }

    public XSellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initSettings();
    }

    public XSellWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initSettings();
    }

    public final void initSettings() {

        getSettings().setJavaScriptEnabled(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Only this client connects the finish and error listeners to page events, so replacing it
        // elsewhere would leave them uncalled.
        setWebViewClient(new SsoWebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    public void setOnErrorListener(Resettable errorListener) {

        this.errorListener = errorListener;
    }

    public void setOnFinishListener(Closable finishListener) {

        this.finishListener = finishListener;
    }

    public class SsoWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            if (finishListener != null) {
                // finishListener must be an XSellFinishListener, otherwise the cast throws. This
                // runs for every finished page, including pages that reported an error.
                XSellFinishListener pageListener = (XSellFinishListener) finishListener;
                pageListener.holder.progressIndicator.setVisibility(View.GONE);
                pageListener.holder.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            AppUtils.logMessage("XSELL_WEBVIEW", "error loading page");

            if (errorListener != null) {
                // errorListener must be an XSellListener, otherwise this cast throws. Its fragment
                // shows the load-error state.
                XSellFragment fragment = ((XSellListener) errorListener).fragment;
                fragment.showLoadError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request, so the page does not load. Here the
            // error is only logged, and the error listener is not told.
            super.onReceivedSslError(view, handler, error);

            AppUtils.logMessage("SSL ERROR", "error loading page: " + error.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The base result is ignored, because this method always decides the outcome itself.
            super.shouldOverrideUrlLoading(view, url);

            boolean ssoUrl = url != null && url.startsWith("sso://");

            if (ssoUrl) {
                String token = url != null && url.startsWith("sso://") && url.length() > 6 ? url.substring(6) : "";
                PreferenceUtils.launchSsoBrowser(token, context);
            }
            else {
                final Intent startInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the view's context is
                // not an Activity.
                startInBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(startInBrowser);
            }
            // Returning true stops the web view from loading any intercepted URL itself, so
            // navigation never stays inside this view.
            return true;
        }
    }
}
