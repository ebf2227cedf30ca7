package app.ui.listeners2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.auth.flow.FlowStep.FlowStepType;
import app.auth.flow.FlowStep.StepStatus;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.callbacks.PaymentListener;
import app.callbacks.ScreenListener;
import app.p2p.ui.SessionFragment;
import app.dialog.MultiButtonConfirmationDialogFragment;
import com.squareup.otto.Subscribe;

import java.net.URL;

/**
 * Shows the Standalone SSO page used for updating the PIN Prompt
 * in a WebView.
 *
 */
public class PinPromptWebFragment extends SessionFragment  {

    /**
     * Set up in onActivityCreated. handleUpdateResult and showErrorView hide it when the update
     * fails.
     */
    public WebView webView;
    public Button logoutButton;
    /**
     * Stays hidden until a failure or load error makes it visible in place of the WebView.
     */
    public LinearLayout errorView;

    public PinPromptWebFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        // Registration enables the @Subscribe handlers, so dialog confirm and reject events arrive
        // only while the fragment is resumed.
        AppUtils.getInstance().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with register in onResume, so no events reach this fragment once it is paused.
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  rootView = inflater.inflate(R.layout.pin_prompt_webview_fragment_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_PIN_PROMPT);
        // The prompt title is shown only when the host activity implements ScreenListener and
        // arguments were supplied. The condition type comes from the POST_LOGIN_CONDITION_TYPE
        // serializable argument.
        if (getActivity() instanceof ScreenListener) {
            Bundle arg = getArguments();
            if (arg != null) {
                FlowStepType postLoginConditionType = (FlowStepType) arg.getSerializable("POST_LOGIN_CONDITION_TYPE");
                ((ScreenListener) getActivity()).showMessage(PreferenceUtils.getPromptTitle(postLoginConditionType));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = (WebView) findViewSafe(R.id.pin_prompt_web_view);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);

        settings.setLoadsImagesAutomatically(true);
        // Enable javascript on the webview
        settings.setJavaScriptEnabled(true);
        //disable saving form data
        settings.setSaveFormData(false);
        // PinWebViewClient is installed before the first loadUrl, so the result redirects are
        // intercepted from the start.
        webView.setWebViewClient(new PinWebViewClient());

        webView.setWebChromeClient(new WebChromeClient());
        logoutButton = (Button) findViewSafe(R.id.sso_logout_button);
        logoutButton.setOnClickListener(logoutClickListener);
        errorView = (LinearLayout) findViewSafe(R.id.pin_prompt_error_view);
        // Navigate to profile status URL
        URL ssoUrl = PreferenceUtils.getRemedyUrl(ProfileStatus.ProfileStatusType.HOST,
            ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        // When the remedy URL fails isValidUrl, nothing is loaded and the WebView stays blank,
        // with no error view shown.
        if (AppUtils.isValidUrl(ssoUrl)) {
            webView.loadUrl(ssoUrl.toString(), CommonUtils.getSsoHeaders());
        }
    }

    /**
     * Shows the Start over dialog and consumes the event
     */
    @Override
    public boolean usesSharedToolbar() {
        confirmStartOver();
        return true;
    }

    /**
     * This overrides the KeyEvent listener
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key goes to the superclass handler.
        switch (keyCode) {
            //Listens for the back button keypress and shows the Start over dialog
            case KeyEvent.KEYCODE_BACK:
                confirmStartOver();
                return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * The implementation of the OnClickListener for the action on logout button
     */
    public final View.OnClickListener logoutClickListener = (View v) -> confirmStartOver();

    /**
     * The Method shows the Start over dialog with options Start over
     * and cancel
     */
    public void confirmStartOver() {
        // The confirm and reject event objects are handed to the dialog. onConfirmationEvent and
        // onRejectionEvent subscribe to these event types.
        DialogFragment confirmationDialogFragment = MultiButtonConfirmationDialogFragment
            .newInstance(AppUtils.getStringResource(R.string.AlertTitle_Are_you),
                AppUtils.getStringResource(R.string.mfa_start_over_msg),
                AppUtils.getStringResource(R.string.mfa_start_over),
                new DialogConfirmationEvent(),
                AppUtils.getStringResource(R.string.ActionSheetButton_Cancel),
                new DialogRejectionEvent());
        confirmationDialogFragment.setCancelable(true);
        // The class name serves as the fragment tag.
        confirmationDialogFragment.show(this.getFragmentManager(), this.getClass().getName());
    }

    /**
     * Called when the user presses Start over in the
     * MultiButtonConfirmationDialogFragment.
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        // Confirming calls redirectToXSell(false, false) and then finishes the hosting activity.
        redirectToXSell(false, false);
        finishHost();
    }

    @Subscribe
    public void onRejectionEvent(DialogRejectionEvent event) {
        // Nothing to do when the user cancels
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * This Method handles the result reported by the PIN Prompt page
     */
    public static void handleUpdateResult(PinPromptWebFragment f, String reason) {
        // Maps the reported reason to a code: success 0, failure 1, stop 2, timeout 3, anything
        // else -1. Only 0 takes the success branch, so every other reason, including unknown ones,
        // is treated as a failure.
        int kode;
        switch (reason) {
            case "success":
                kode = 0;
                break;
            case "failure":
                kode = 1;
                break;
            case "timeout":
                kode = 3;
                break;
            case "stop":
                kode = 2;
                break;
            default:
                kode = -1;
                break;
        }
        // The failure path does the same as showErrorView but also records the failure event.
        if (kode != 0) {
            // Track the event using analytics
            SessionTracker.trackEvents(AnalyticsEvent.PIN_PROMPT_UPDATE_FAILURE);
            f.onDone();
            // hide the webview
            f.webView.setVisibility(View.GONE);
            // show the PIN Prompt error screen
            f.errorView.setVisibility(View.VISIBLE);
        } else {
            // Track the event using analytics
            SessionTracker.trackEvents(AnalyticsEvent.PIN_PROMPT_UPDATE_SUCCESS);
            // proceed to next step in flow
            if (f.getActivity() instanceof PaymentListener) {
                ((PaymentListener) f.getActivity()).onPaymentResult(FlowStepType.PIN, StepStatus.HANDLED);
            }
        }
    }

    /**
     * Shows the error view without tracking anything. Callers that need the failure event, such as
     * onReceivedError, track it themselves.
     */
    public static void showErrorView(PinPromptWebFragment f) {
        f.onDone();
        // hide the webview
        f.webView.setVisibility(View.GONE);
        // show the PIN Prompt error screen
        f.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The WebViewClient that watches the PIN Prompt page for the
     * result redirection.
     */
    public class PinWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Listen to the cma:// URL for redirection
            if (url.startsWith("cma://?")) {
                // Expected form: cma://?response=<result>
                String[] strArray = url.substring(7).split("=");
                if ("response".equals(strArray[0])) {
                    handleUpdateResult(PinPromptWebFragment.this, strArray[1]);
                } else {
                    showErrorView(PinPromptWebFragment.this);
                }
                // Returning true stops the WebView from trying to load the custom-scheme URL
                // itself.
                return true;
            }
            // Listen to the https://cma/?reason= URL for redirection
            else if (url.startsWith("https://cma/?")) {
                String[] strArray = url.substring(13).split("=");
                if ("reason".equals(strArray[0])) {
                    handleUpdateResult(PinPromptWebFragment.this, strArray[1]);
                } else {
                    showErrorView(PinPromptWebFragment.this);
                }
                return true;
            }
            // Any other URL is left for the WebView to load normally.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AppUtils.logMessage("UpdatePinWebViewFrag", "onReceivedError => " + description + "\nErrorCode => " + errorCode);
            // Track the event using analytics
            SessionTracker.trackEvents(AnalyticsEvent.PIN_PROMPT_UPDATE_FAILURE);
            // Any load error records the failure and replaces the page with the error view.
            showErrorView(PinPromptWebFragment.this);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The alert's button dismisses it, calls redirectToXSell(false, false) and finishes
            // the host, so a certificate error ends the PIN prompt screen.
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    redirectToXSell(false, false);
                    PinPromptWebFragment.this.finishHost();
                }
            };
            CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, clickListener);
            // Track the event using analytics
            SessionTracker.trackEvents(AnalyticsEvent.PIN_PROMPT_UPDATE_FAILURE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pairs with removeDialogById(102) in onPageFinished, so each page load opens and then
            // clears the same id.
            startActivityForResultWithCaller(102);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            removeDialogById(102);
        }

    }
}
