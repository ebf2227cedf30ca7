package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.auth.flow.FlowStep;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.callbacks.PaymentListener;
import app.callbacks.ScreenListener;
import app.network.client.error.DataAccessException;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.util.EditTextUtils;

public class TotpEnablementPromptFragment extends SessionFragment implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Step type taken from the POST_LOGIN_CONDITION_TYPE argument; it stays null without
     * arguments. It is sent with every HANDLED report and decides whether success is tracked.
     */
    public FlowStep.FlowStepType postLoginConditionType;
    /**
     * Assigned in onActivityCreated; onSaveInstanceState relies on it being set.
     */
    public WebView webView;

    public class TotpPromptWebViewClient extends WebViewClient {
        /**
         * The argument is ignored; both call sites pass null.
         */
        public TotpPromptWebViewClient(LoginRedirectDialogListener ignored) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.logMessage("TotpEnablementPromptFragment", "shouldOverrideUrlLoading " + url);
            // The configuration is looked up on every navigation, and both package names are
            // derived before the scheme check, so ordinary links also need both store URLs to be
            // present.
            UserConfigurationDataContainer userConfigurationDataContainer = (UserConfigurationDataContainer) AppSession.getInstance().dataContainers.get(UserConfigurationDataContainer.class.getName());
            String googleAuthenticatorUrl = userConfigurationDataContainer.getGoogleAuthenticatorUrl();
            String microSoftAuthenticatorUrl = userConfigurationDataContainer.getMicrosoftAuthenticatorUrl();
            // The value after the last '=' of each store URL is the app's package name.
            String googlePackageName = googleAuthenticatorUrl.substring(googleAuthenticatorUrl.lastIndexOf("=") + 1);
            // Without an '=', lastIndexOf returns -1 and substring(0) keeps the whole URL; for
            // example, a URL ending in ?id=pkg.name gives pkg.name.
            String microSoftPackageName = microSoftAuthenticatorUrl.substring(microSoftAuthenticatorUrl.lastIndexOf("=") + 1);
            // Returning false lets the WebView load any other URL itself.
            if (!url.startsWith("cma://?response=")) {
                return false;
            }
            String responseAction = url.substring("cma://?response=".length());
            if (responseAction.startsWith("loadGoogleAuthenticator")) {
                boolean googleAuthenticatorInstalled = false;
                // getApplicationInfo throws NameNotFoundException when the package is absent,
                // which leaves the flag false. An installed app is started through its launch
                // intent; otherwise the store URL is opened with ACTION_VIEW.
                try {
                    TotpEnablementPromptFragment.this.appContext.getPackageManager().getApplicationInfo(googlePackageName, 0);
                    googleAuthenticatorInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (googleAuthenticatorInstalled) {
                    TotpEnablementPromptFragment.this.startActivity(TotpEnablementPromptFragment.this.getPackageManagerOrNull().getLaunchIntentForPackage(googlePackageName));
                } else {
                    TotpEnablementPromptFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(googleAuthenticatorUrl)));
                }
            } else if (responseAction.startsWith("loadMicrosoftAuthenticator")) {
                // Same install check and launch-or-store choice as above, for the other
                // authenticator's package.
                boolean microSoftAuthenticatorInstalled = false;
                try {
                    TotpEnablementPromptFragment.this.appContext.getPackageManager().getApplicationInfo(microSoftPackageName, 0);
                    microSoftAuthenticatorInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (microSoftAuthenticatorInstalled) {
                    TotpEnablementPromptFragment.this.startActivity(TotpEnablementPromptFragment.this.getPackageManagerOrNull().getLaunchIntentForPackage(microSoftPackageName));
                } else {
                    TotpEnablementPromptFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(microSoftAuthenticatorUrl)));
                }
            } else if (responseAction.startsWith("success")) {
                // Analytics are recorded only for TOTP_PROMPT, but a PaymentListener host is told
                // HANDLED for any type.
                if (TotpEnablementPromptFragment.this.postLoginConditionType == FlowStep.FlowStepType.TOTP_PROMPT) {
                    SessionTracker.trackEvents(AnalyticsEvent.TRACK_TOTP_PROMPT_SUCCESS);
                }
                if (TotpEnablementPromptFragment.this.getActivity() instanceof PaymentListener) {
                    ((PaymentListener) TotpEnablementPromptFragment.this.getActivity()).onPaymentResult(TotpEnablementPromptFragment.this.postLoginConditionType, FlowStep.StepStatus.HANDLED);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppUtils.logMessage("TotpEnablementPromptFragment", "onPageStarted " + url + "    view.getTitle():" + view.getTitle());
            // 102 is the same id that onPageFinished passes to removeDialogById when a page loads
            // normally.
            TotpEnablementPromptFragment.this.startActivityForResultWithCaller(102);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppUtils.logMessage("TotpEnablementPromptFragment", "onPageFinished " + url + "    view.getTitle():" + view.getTitle());
            // A null title, or one without 404, counts as a normal load. A title such as "404 Not
            // Found" instead reports HANDLED and does not remove the 102 dialog.
            if (view.getTitle() == null || !view.getTitle().contains("404")) {
                TotpEnablementPromptFragment.this.removeDialogById(102);
                return;
            }
            AppUtils.logMessage("TotpEnablementPromptFragment", "onPageFinished 404 Not Found");
            if (TotpEnablementPromptFragment.this.getActivity() instanceof PaymentListener) {
                ((PaymentListener) TotpEnablementPromptFragment.this.getActivity()).onPaymentResult(TotpEnablementPromptFragment.this.postLoginConditionType, FlowStep.StepStatus.HANDLED);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppUtils.logMessage("TotpEnablementPromptFragment", "TotpEnablementPromptFragment Cert Warning");
            // An SSL error ends the step the same way as a 404 page: the host is told HANDLED.
            if (TotpEnablementPromptFragment.this.getActivity() instanceof PaymentListener) {
                ((PaymentListener) TotpEnablementPromptFragment.this.getActivity()).onPaymentResult(TotpEnablementPromptFragment.this.postLoginConditionType, FlowStep.StepStatus.HANDLED);
            }
        }
    }

    @Override
    public void onLoginRequired() {
        redirectToXSell(false, false);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back asks for exit confirmation and reports the event consumed.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            // Other keys go to the base handling; the test reads the code from the event, not from
            // the keyCode parameter.
            return super.handleKeyEvent(keyCode, event);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Yes hands control to LoginRedirectDialogListener with this fragment. No has no listener,
        // so the dialog only closes and the prompt stays.
        builder.setMessage(AppUtils.getString(R.string.Exit_confirmation_temp)).setTitle(AppUtils.getString(R.string.AlertTitle_Confirmation)).setPositiveButton(R.string.AlertButton_Yes, new LoginRedirectDialogListener(this)).setNegativeButton(R.string.AlertButton_No, null);
        AlertDialog alert = builder.create();
        // Both flags stop the dialog from closing without a button press, whether by Back or by a
        // tap outside it.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.webView = (WebView) findViewSafe(R.id.sso_browser);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new TotpPromptWebViewClient((LoginRedirectDialogListener) null));
        // The view stays hidden until a URL is loaded or saved state is restored, so nothing is
        // shown when the prompt fails.
        this.webView.setVisibility(View.GONE);
        // On recreation the saved page is restored and shown, and the configured URL is neither
        // checked nor reloaded.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
            this.webView.setVisibility(View.VISIBLE);
            return;
        }
        UserConfigurationDataContainer userConfiguration = (UserConfigurationDataContainer) AppSession.getInstance().dataContainers.get(UserConfigurationDataContainer.class.getName());
        boolean isUrlValid = false;
        String url = userConfiguration.getTotpPromptUrl();
        EditTextUtils.logWithPrefix("TOTP Enablement Prompt URL ", url, "TotpEnablementPromptFragment");
        this.webView.setWebViewClient(new TotpPromptWebViewClient((LoginRedirectDialogListener) null));
        // A null or empty URL is invalid without a log entry; any other URL must fully match
        // Patterns.WEB_URL, or it is logged as invalid.
        if (url == null || url.isEmpty()) {
            isUrlValid = false;
        } else if (Patterns.WEB_URL.matcher(url).matches()) {
            isUrlValid = true;
        } else {
            AppUtils.logMessage("TotpEnablementPromptFragment", "Invalid URL pattern");
        }
        if (isUrlValid) {
            try {
                // The view is shown only after loadUrl returns. If DataAccessException is thrown,
                // the view stays hidden and the host is told HANDLED.
                this.webView.loadUrl(url, AppUtils.buildSsoHeaders(true));
                this.webView.setVisibility(View.VISIBLE);
            } catch (DataAccessException e) {
                AppUtils.logMessage("TotpEnablementPromptFragment", "Unable To get totp enablement prompt");
                if (getActivity() instanceof PaymentListener) {
                    ((PaymentListener) getActivity()).onPaymentResult(this.postLoginConditionType, FlowStep.StepStatus.HANDLED);
                }
            }
        } else {
            // An invalid URL also ends the step as HANDLED without the WebView ever being shown.
            AppUtils.logMessage("TotpEnablementPromptFragment", "Unable To load totp enablement prompt");
            if (getActivity() instanceof PaymentListener) {
                ((PaymentListener) getActivity()).onPaymentResult(this.postLoginConditionType, FlowStep.StepStatus.HANDLED);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the type stays null, and that null is then passed to
            // getPromptTitle and to every HANDLED report.
            this.postLoginConditionType = (FlowStep.FlowStepType) args.getSerializable("POST_LOGIN_CONDITION_TYPE");
        }
        if (getActivity() instanceof ScreenListener) {
            ((ScreenListener) getActivity()).showMessage(PreferenceUtils.getPromptTitle(this.postLoginConditionType));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against a
        // container; the view is kept in rootView.
        this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.totp_enablement_prompt_layout, (ViewGroup) null);
        return this.rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

    @Override
    public int getRequestedMenuId() {
        return 13;
    }
}
