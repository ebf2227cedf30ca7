package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.session.AppSession;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

import java.util.Map;

public class BillPayRegistrationFragment extends SessionFragment {

    /**
     * Assigned in onActivityCreated; handleKeyEvent and onDestroy dereference it, so both expect
     * that method to have run first.
     */
    public WebView webView;

    /**
     * Holds the number taken from the last "tel:" link, because when permission must be requested
     * the dial happens later in onRequestPermissionsResult.
     */
    public String pendingPhoneNumber;

    /**
     * Sent as both the newUser and deferred query parameters, so those two values always match.
     */
    public String newUserValue = "true";

    /**
     * Handle back button during WebView navigation.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back steps through the WebView's own history first; only when there is no earlier page
        // does the key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }

        if (!handled) {
            handled = super.handleKeyEvent(keyCode, event);
        }
        return handled;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_BILLPAY_WEBVIEW_REGISTRATION_BEGIN);
        super.onActivityCreated(savedInstanceState);

        showDialogById(0);

        webView = (WebView) findViewSafe(R.id.billpay_registration_view);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        // Add headers for accessing SSO services
        Map<String, String> headers = CommonUtils.getSsoHeaders();

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);


        String fiid = AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid));

        // The custom client intercepts tel and cma links and drives the loading dialog; a plain
        // WebChromeClient is set alongside it.
        webView.setWebViewClient(new RegistrationWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        BillPayConfiguration config = BankingUtils.getUserConfiguration(
                BillPayConfiguration.class);

        String url = config.getRegistration().getUrl();
        // With an empty registration URL nothing is loaded. Otherwise a base "B" gives
        // "B/<fiid>/register?source=ANDROID&newUser=true&productName=billpay&deferred=true&locale=<language>".
        if (!TextUtils.isEmpty(url)) {
            StringBuilder builder = new StringBuilder()
                    .append(url)
                    .append("/")
                    .append(fiid)
                    .append("/register");

            Uri.Builder uriBuilder = Uri.parse(builder.toString()).buildUpon();
            uriBuilder.appendQueryParameter("source", "ANDROID");
            uriBuilder.appendQueryParameter("newUser", newUserValue);
            uriBuilder.appendQueryParameter("productName", "billpay");
            uriBuilder.appendQueryParameter("deferred", newUserValue);
            uriBuilder.appendQueryParameter("locale", AppUtils.getSupportedLocale().getLanguage());

            AppUtils.logMessage("BP Registration URL ", uriBuilder.toString());

            // The SSO headers are passed only with this first request; later pages the user
            // navigates to are loaded by the WebView itself.
            webView.loadUrl(uriBuilder.toString(), headers);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        LayoutInflater l = getLayoutInflaterWithFactory(inflater);
        // Inflated with a null parent and stored in the inherited rootView field; findViewSafe in
        // onActivityCreated looks the WebView up in it.
        rootView = l.inflate(R.layout.billpay_registration_fragment_layout, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy(), and this runs after super.onDestroy().
        webView.removeAllViews();
        webView.destroy();
    }

    public class RegistrationWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Flushes cookies set by the finished page so that later loads can send them.
            CookieSyncManager.getInstance().sync();
            AppUtils.logMessage("BillPayRegistrationFragment", "onPageFinished" + " " + url);
            // Uses the same id 102 that onPageStarted passes to startActivityForResultWithCaller,
            // so each page start is paired with this removal when the page finishes.
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            AppUtils.logMessage("BillPayRegistrationFragment", "onPageStarted" + " " + url);
            startActivityForResultWithCaller(102);
            // Logs only whether a cookie exists for the URL, never its value.
            AppUtils.logMessage("BillPayRegistrationFragment", "Cookie" +
                    ": " + (CookieManager.getInstance().getCookie(url) != null ? "present" : "none"));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            AppUtils.logMessage("BillPayRegistrationFragment", "shouldOverrideUrlLoading"
                    + " " + url);

            // Returning true for tel links keeps the WebView from loading them; on a device
            // without telephony the link is consumed and nothing happens.
            if (url.startsWith("tel:")) {

                if (PlatformUtils.hasTelephonyFeature()) {
                    // Dropping the scheme turns "tel:123" into "123"; parsing and printing it back
                    // leaves that string unchanged.
                    pendingPhoneNumber = Uri.parse(url.replace("tel:", "")).toString();

                    // The permission is requested only if it is missing and no request is already
                    // marked as pending; otherwise the number is dialed at once. Request code 5
                    // matches the case in onRequestPermissionsResult.
                    if (!PermissionHelper.permissionRequested
                            && PermissionHelper.isNotGranted(getContext(), Manifest.permission.CALL_PHONE)) {
                        PermissionHelper.requestFragmentPermission(BillPayRegistrationFragment.this, Manifest.permission.CALL_PHONE, 5);
                    } else {
                        AppUtils.dialPhone(pendingPhoneNumber);
                    }
                }
                return true;

            } else if (url.startsWith("cma://BPReg-")) {
                String result = url.substring(12);
                AppUtils.logMessage("BillPayRegistrationFragment", "Url" + " "
                        + result);

                if (result.equalsIgnoreCase("Fail")) {
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_BILLPAY_WEBVIEW_REGISTRATION_FAILURE);
                    AppUtils.logMessage("BillPayRegistrationFragment", "Inside Fail workflow" + " "
                            + result);
                } else if (result.equalsIgnoreCase("Success")) {
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_BILLPAY_WEBVIEW_REGISTRATION_SUCCESS);
                    AppUtils.logMessage("BillPayRegistrationFragment", "Inside success workflow"
                            + " " + result);
                    // Drops the cached scheduled bill container from the session, then opens
                    // BillPayActivity with the success extra and finishes the host.
                    AppSession.getInstance().dataContainers.remove(ScheduledBillDataContainer.class.getName());
                    Intent intent = new Intent(appContext, BillPayActivity.class);
                    intent.putExtra("bill_pay_registration_success", true);
                    startActivity(intent);
                    finishHost();
                } else if (result.equalsIgnoreCase("Cancel")) {
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_BILLPAY_WEBVIEW_REGISTRATION_CANCEL);
                    AppUtils.logMessage("BillPayRegistrationFragment", "Inside Cancel workflow" + " " + result);
                    startActivityForResultWithCaller(1002);
                }
                return true;
            } else {
                // Any other URL goes back to the WebView to load normally.
                return false;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Phone call permission request
            case 5: {
                // Clears the pending flag that shouldOverrideUrlLoading checks, so a later tel
                // link can request the permission again.
                PermissionHelper.permissionRequested = false;
                if (PermissionHelper.allGranted(grantResults)) {
                    // Dials the number saved when the tel link was tapped.
                    AppUtils.dialPhone(pendingPhoneNumber);
                } else {
                    // permission denied
                    PermissionHelper.showPermissionDeniedDialog(getActivity(),
                            R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied,
                            true);
                }
                return;
            }


        }
    }
}
