package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.P2PRegistrationErrorActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.listeners2.P2PAccountDetailListener;
import app.ui.listeners2.P2PDismissListener;
import app.ui.listeners2.P2PRegistrationDialogListener;

import java.util.Map;

public class P2PRegistrationFragment extends SessionFragment {
    public final static int DEFAULT_VALUE = 0;
    public WebView webView;
    public String dialNumber;
    /**
     * Kept as a string because it is sent as is for the newUser and deferred query values; it
     * becomes false only for an AGREEMENT_NOT_ACCEPTED registration.
     */
    public String isNewUser = "true";

    @Override
    public Dialog createDialog(int id) {
        // onDone runs before any dialog is built, for every id, including those passed on to the
        // superclass.
        onDone();
        // Only ids 1001, the success alert, and 1002, the cancel confirmation, are built here; any
        // other id falls through to SessionFragment.
        if(id == 1001) {
            AppUtils.logMessage("P2PRegistrationFragment", "showP2PSuccessDialog ");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(AppUtils.getString(R.string.p2p_registration_success_message))
            .setTitle(AppUtils.getString(R.string.terminal_success_screen_title))
            .setPositiveButton(R.string.AlertButton_OK, new P2PAccountDetailListener(this));
            return builder.create();
        }
        else if(id == 1002) {
            AppUtils.logMessage("P2PRegistrationFragment", "showP2PCancelDialog ");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(AppUtils.getString(R.string.p2p_registration_cancel_message))
            .setTitle(AppUtils.getString(R.string.AlertTitle_Are_you))
            .setNegativeButton(R.string.ActionSheetButton_Cancel, new P2PDismissListener(this))
            .setPositiveButton(R.string.AlertButton_OK, new P2PRegistrationDialogListener(this));
            return builder.create();
        }
        return super.createDialog(id);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is none does the key reach
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDialogById(DEFAULT_VALUE);
        webView = findViewSafe(R.id.p2p_registration_view);

        //webview display
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // The SSO headers map is passed to loadUrl below, so it goes with that initial request.
        Map<String, String> headers = CommonUtils.getSsoHeaders();
        headers.entrySet().iterator();

        //webview settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        // The custom client is set before loadUrl, so the first page's start and finish already
        // drive the indicator and the link handling.
        webView.setWebViewClient(new P2PRegistrationWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // P2P URL from configuration
        final String p2pRegistrationUrl = BankingUtils.getUserConfiguration(P2PConfiguration.class)
				.getRegistration().getUrl();
		// An empty or missing URL skips the web flow entirely: the error activity starts and the
		// host is finished.
		if (!TextUtils.isEmpty(p2pRegistrationUrl)) {
			Uri parsedUrl = Uri.parse(p2pRegistrationUrl);
			Uri.Builder cmaUri = parsedUrl.buildUpon();
			cmaUri.appendQueryParameter("source", "ANDROID");
			// newUser and deferred both carry isNewUser, which onCreateView has already set
			// because it runs first; an AGREEMENT_NOT_ACCEPTED launch yields newUser=false and
			// deferred=false.
			cmaUri.appendQueryParameter("newUser", isNewUser);
			cmaUri.appendQueryParameter("productName", "pop_money");
			cmaUri.appendQueryParameter("deferred", isNewUser);
			cmaUri.appendQueryParameter("locale", AppUtils.getSupportedLocale().getLanguage());
			AppUtils.logMessage("P2P Registration URL ", cmaUri.toString());
			webView.loadUrl(cmaUri.toString(), headers);
		} else {
		    // there is no P2P url so show fail dialog
		    AppUtils.logMessage("P2PRegistrationFragment", "showP2PFailDialog ");
			Intent activityIntent = new Intent(appContext, P2PRegistrationErrorActivity.class);
			startActivity(activityIntent);
			finishHost();
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_registration_fragment_layout, null);

        // Only a fresh start reads REGISTRATION_TYPE; on recreation the field keeps its
        // initializer value.
        if (savedInstanceState == null) {
            final Intent activityIntent = getHostIntent();
            if (null != activityIntent) {
                final String userType = activityIntent.getStringExtra("REGISTRATION_TYPE");
                if (null != userType) {
                    // The match ignores case; any other type leaves isNewUser as true.
                    if (userType.equalsIgnoreCase("AGREEMENT_NOT_ACCEPTED")) {
                        isNewUser = "false";
                    }
                    AppUtils.logMessage("P2PRegistrationFragment", userType);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 matches the request made in shouldOverrideUrlLoading; on grant, the call uses the
        // number that link stored in dialNumber.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                // We can now safely use the API we requested access to
                AppUtils.dialPhone(dialNumber);
            } else {
                // Permission was denied or request was cancelled
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is assigned in onActivityCreated, so this teardown relies on that method having
        // run.
        webView.removeAllViews();
        webView.destroy();
    }

    public class P2PRegistrationWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Cookies set by the page are flushed to persistent storage after each load.
            CookieSyncManager.getInstance().sync();
            AppUtils.logMessage("P2PRegistrationFragment", "onPageFinished " + url);
            //stop indicator on page end
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppUtils.logMessage("P2PRegistrationFragment", "onPageStarted " + url);
            //start indicator on page start
            startActivityForResultWithCaller(102);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.logMessage("P2PRegistrationFragment", "shouldOverrideUrlLoading " + url);
            // tel: links are always consumed by returning true, so the WebView never loads them
            // itself, even on devices without telephony, where nothing is dialed.
            if (url.startsWith("tel:")) {
                if (PlatformUtils.hasTelephonyFeature()) {
                    // The scheme is stripped and the rest is kept in dialNumber, so tel:5551234
                    // gives 5551234; the field outlives this call for onRequestPermissionsResult.
                    String dialerUri = url.replace("tel:", "");
                    Uri parsedDialerUrl = Uri.parse(dialerUri);
					dialNumber = parsedDialerUrl.toString();
                    // Dials at once if PermissionHelper.permissionRequested is set or CALL_PHONE
                    // is already granted; otherwise it asks with code 5, and the dial waits for
                    // the permission result.
                    if (PermissionHelper.permissionRequested || !PermissionHelper.isNotGranted(getContext(), Manifest.permission.CALL_PHONE)) {
                        AppUtils.dialPhone(dialNumber);
                    } else {
                        PermissionHelper.requestFragmentPermission(P2PRegistrationFragment.this, Manifest.permission.CALL_PHONE, 5);
                    }
                }
                return true;
            } else if (url.startsWith("cma://P2PReg-")) {
                String Url = url.substring(13);
                AppUtils.logMessage("P2PRegistrationFragment", "Url " + Url);
                if(Url.equalsIgnoreCase("Fail")) {
                	AppUtils.logMessage("P2PRegistrationFragment", "Inside Fail workflow " + Url);
                    AppUtils.logMessage("P2PRegistrationFragment", "showP2PFailDialog ");
                    Intent errorIntent = new Intent(appContext, P2PRegistrationErrorActivity.class);
                    startActivity(errorIntent);
                    finishHost();
                } else if(Url.equalsIgnoreCase("Success")) {
                	AppUtils.logMessage("P2PRegistrationFragment", "Inside success workflow " + Url);
					// Removing the cached P2PUserDataContainer from the session means the
					// P2PActivity started next cannot find the old entry.
					AppSession.getInstance().dataContainers.remove(
							P2PUserDataContainer.class.getName());
                    Intent activityIntent = new Intent(appContext, P2PActivity.class);
					// The registered-user extra is added only when isNewUser is not false, that
					// is, for a new registration rather than an agreement acceptance.
					if (!isNewUser.equalsIgnoreCase("false")) {
						activityIntent.putExtra("P2P_REGISTERED_USER", true);
					}
                    startActivity(activityIntent);
					finishHost();
                } else if(Url.equalsIgnoreCase("Cancel")) {
                	AppUtils.logMessage("P2PRegistrationFragment", "Inside Cancel workflow " + Url);
                    // Cancel stays on the page and passes 1002, the id createDialog maps to the
                    // cancel confirmation.
                    startActivityForResultWithCaller(1002);
                }
                return true;
            } else {
                // Any other URL returns false, so the WebView loads it normally.
                return false;
            } 
        }
    }
}
