/*
 * Fragment that shows the HTML body of a receipt email in a WebView. newInstance puts the email
 * URL into the arguments; onCreateView injects ReceiptDataProvider and reads the URL back, failing
 * fast if it is missing; onViewCreated finds and configures the WebView and then requests the
 * content. The callback loads the returned HTML into the WebView, or a localized error message on
 * failure, and start opens a URL in an external app only when one can handle it.
 */
package com.priverio.ui.receipt.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.ui.R;
import com.priverio.ui.SensibillWebViewClient;
import com.priverio.ui.classinjection.UiDaggerWrapper;

import java.util.List;
import java.util.Objects;

public class SBReceiptHtmlFragment extends Fragment {
    /**
     * Argument key shared by newInstance, which writes the URL, and onCreateView, which reads it
     * back.
     */
    private static final String FRAG_ARGS_EMAIL_URL = "SBReceiptHtmlFragment.emailUrl";
    private String mEmailUrl;
    public ReceiptDataProvider mReceiptDataProvider;
    private WebView mWebView;

    private void loadEmailContent() {
        this.mReceiptDataProvider.getReceiptEmailContent(this.mEmailUrl, new UiSafeDataProviderCallback<String>(this) {
            public void onSafeSuccess(String htmlContent) {
                if (SBReceiptHtmlFragment.this.mWebView != null) {
                    // The HTML is passed base64-encoded so characters such as '#' or '%' in the
                    // markup are not read as URL syntax by loadData; getBytes() uses the platform
                    // default charset.
                    SBReceiptHtmlFragment.this.mWebView.loadData(Base64.encodeToString(htmlContent.getBytes(), 1), "text/html", "base64");
                }
            }

            public void onSafeFailure(SBError error) {
                if (SBReceiptHtmlFragment.this.mWebView != null) {
                    // The error text is loaded as plain data with UTF-8 encoding, not base64 like
                    // the success path.
                    SBReceiptHtmlFragment.this.mWebView.loadData(SBReceiptHtmlFragment.this.getString(R.string.sb__receipt_email_html_couldnt_load), "text/html", "UTF-8");
                }
            }
        });
    }

    public static SBReceiptHtmlFragment newInstance(String emailUrl) {
        SBReceiptHtmlFragment tabFragment = new SBReceiptHtmlFragment();
        Bundle args = new Bundle(1);
        args.putString(FRAG_ARGS_EMAIL_URL, emailUrl);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run here because onViewCreated, which runs after this method, calls
        // loadEmailContent and needs mReceiptDataProvider set.
        UiDaggerWrapper.getComponent().injectFragment(this);
        Bundle args = getArguments();
        this.mEmailUrl = args.getString(FRAG_ARGS_EMAIL_URL);
        // Throws NullPointerException with this message when the fragment was built without a URL,
        // e.g. by its no-arg constructor instead of newInstance; missing arguments altogether fail
        // one line earlier.
        Objects.requireNonNull(this.mEmailUrl, "arg: SBReceiptHtmlFragment.emailUrl is null");
        return inflater.inflate(R.layout.fragment_receipt_detail_html_receipt, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mWebView = (WebView) view.findViewById(R.id.htmlReceiptWebView);
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // File access is turned off, so the loaded email content cannot read local files through
        // file URLs.
        webSettings.setAllowFileAccess(false);
        this.mWebView.setWebViewClient(new SensibillWebViewClient());
        loadEmailContent();
    }

    private void start(String url) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse(url));
            // Checking for at least one matching activity first avoids the
            // ActivityNotFoundException startActivity would throw when no installed app can open
            // the URL.
            List<ResolveInfo> possibleActivities = activity.getPackageManager().queryIntentActivities(i, 0);
            if (possibleActivities != null && possibleActivities.size() != 0) {
                startActivity(i);
            }
        }
    }
}
