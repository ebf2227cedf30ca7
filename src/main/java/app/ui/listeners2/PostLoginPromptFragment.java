/*
 * Shows a post-login prompt for email, login ID or TCPA disclosure as a web page, and turns its
 * result into analytics events and an activity callback. onCreate reads conditionType from the
 * arguments, and onActivityCreated builds the WebView and loads the remedy URL for that type.
 * PromptWebViewClient intercepts the page's result URLs and hands them to handleUrlResponse. A
 * failure shows the error view, while success reports HANDLED to a PaymentListener activity. A
 * start-over dialog, reached from the logout button or the back key, runs redirectToXSell and
 * finishHost when confirmed through the event bus.
 */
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
import app.auth.flow.FlowStep;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceUtils;
import app.callbacks.PaymentListener;
import app.callbacks.ScreenListener;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

import java.net.URL;
import java.util.Arrays;

public class PostLoginPromptFragment extends SessionFragment
{
    public static final String TAG = PostLoginPromptFragment.class.getSimpleName();
    public WebView webView;
    public Button logoutButton;
    public LinearLayout errorView;
    /**
     * Set only in onCreate from the POST_LOGIN_CONDITION_TYPE argument; it stays null if the
     * activity is not a ScreenListener or there are no arguments.
     */
    public FlowStep.FlowStepType conditionType;


    /**
     * Routes page navigation: result URLs are parsed instead of loaded, page start and finish are
     * paired by id 102, and a certificate error ends the prompt.
     */
    public class PromptWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // results of the prompt come back as app-scheme URLs
            String PROTOCOL = "cma://?";

            if (url.startsWith(PROTOCOL)) {
                PostLoginPromptFragment.handleUrlResponse(PostLoginPromptFragment.this, url, PROTOCOL);
            }
            else if (url.startsWith("https://cma/?")) {
                PostLoginPromptFragment.handleUrlResponse(PostLoginPromptFragment.this, url, "https://cma/?");
            }
            else {
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Uses the same id 102 as onPageStarted, so the two must change together.
            removeDialogById(102);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap)
        {
            startActivityForResultWithCaller(102);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Pressing the alert button dismisses it, then leaves the prompt the same way a
            // confirmed start-over does.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    redirectToXSell(false, false);
                    finishHost();
                }
            };

            CommonUtils.showAlertDialogWithListener(PostLoginPromptFragment.this.getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, dialogClickListener);
            SessionTracker.trackEvents(AnalyticsEvent.EMAIL_PROMPT_UPDATE_FAILURE);
        }
    }

    /**
     * Parses the query-like tail of a result URL. The tail is split on & and then on =. Only a
     * first pair named response or reason that has a value decides the outcome; a first pair with
     * any other name, or with no value, does nothing at all.
     */
    public static void handleUrlResponse(PostLoginPromptFragment fragment, String url, String s)
    {
        String str = url.substring(s.length());

        String response = "response";
        final String success = "success";
        final String failure = "failure";
        String reason = "reason";
        final String timeout = "timeout";
        final String stopped = "stopped";

        String action = "action";
        String accepted = "accepted";
        String declined = "declined";

        // separators between and within the name-value pairs
        String delimiter = "&";
        String equalsSign = "=";

        String[] arr = str.split(delimiter);
        FlowStep.FlowStepType tcpa = FlowStep.FlowStepType.TCPA;
        FlowStep.FlowStepType loginId = FlowStep.FlowStepType.LOGINID;
        FlowStep.FlowStepType email = FlowStep.FlowStepType.EMAIL;

        // only the first pair decides the outcome
        if (arr.length > 0)
        {
            String[] lastItem = arr[0].split(equalsSign);
            if (lastItem.length > 0 && (response.equals(lastItem[0]) || reason.equals(lastItem[0])) && lastItem.length > 1)
            {
                switch (lastItem[1])
                {
                    // timeout, stopped and failure are handled alike: a failure event for the
                    // condition type, then the error view.
                    case timeout:
                    case stopped:
                    case failure:
                        if (fragment.conditionType == email)
                        {
                            SessionTracker.trackEvents(AnalyticsEvent.EMAIL_PROMPT_UPDATE_FAILURE);
                        }
                        else if (fragment.conditionType == tcpa)
                        {
                            SessionTracker.trackEvents(AnalyticsEvent.TCPA_DISCLOSURE_FAILURE);
                        }
                        else if (fragment.conditionType == loginId)
                        {
                            SessionTracker.trackEvents(AnalyticsEvent.TRACK_LOGIN_ID_PROMPT_UPDATE_FAILURE);
                        }

                        fragment.showErrorView();
                        break;

                    case success:
                        if (fragment.conditionType == email)
                        {
                            SessionTracker.trackEvents(AnalyticsEvent.EMAIL_PROMPT_UPDATE_SUCCESS);
                        }
                        else if (fragment.conditionType == loginId)
                        {
                            SessionTracker.trackEvents(AnalyticsEvent.TRACK_LOGIN_ID_PROMPT_UPDATE_SUCCESS);
                            // The key is the first pair accepted by UpdatedUsernameFilter, or
                            // empty if none is.
                            String key = (String) Arrays.stream(arr).filter(new UpdatedUsernameFilter(fragment)).findFirst().orElse("");
                            // A pair longer than 15 characters keeps the text after its 16th
                            // character, so a 20-character pair keeps its last 4; shorter pairs,
                            // or no match, store an empty value.
                            key = key.length() > 15 ? key.substring(16) : "";
                            CryptoUtil.encryptAndStore(BankingUtils.getUsernameKey(), key);
                        }
                        else if (fragment.conditionType == tcpa)
                        {
                            // Did the user agree or did they decline?
                            if (arr.length > 1)
                            {
                                // The decision is read only from the second pair; e.g.
                                // response=success&action=declined records
                                // TCPA_DISCLOSURE_DECLINED, and an action value other than
                                // accepted or declined records nothing.
                                lastItem = arr[1].split(equalsSign);
                                if (lastItem.length > 0 && action.equals(lastItem[0]) && lastItem.length > 1)
                                {
                                    if (accepted.equals(lastItem[1]))
                                    {
                                        SessionTracker.trackEvents(AnalyticsEvent.TCPA_DISCLOSURE_ACCEPT);
                                    }
                                    else if (declined.equals(lastItem[1]))
                                    {
                                        SessionTracker.trackEvents(AnalyticsEvent.TCPA_DISCLOSURE_DECLINED);
                                    }
                                }
                            }
                            else
                            {
                                // With no second pair the error view is shown, and the HANDLED
                                // callback below still runs because it follows the condition-type
                                // branches.
                                fragment.showErrorView();
                            }

                        }

                        // call back into the activity since the result was good
                        if (fragment.getActivity() instanceof PaymentListener)
                        {
                            ((PaymentListener) fragment.getActivity()).onPaymentResult(fragment.conditionType, FlowStep.StepStatus.HANDLED);
                        }
                        break;

                    default:
                        // Any other response or reason value shows the error view without an
                        // analytics event.
                        fragment.showErrorView();
                        break;
                }
            }
        }
        else
        {
            // Reached when the tail splits into no pairs, for example a tail of just &.
            fragment.showErrorView();
        }
    }

    /**
     * onDone runs first; the two views toggled here are assigned in onActivityCreated, so this
     * must not run before that.
     */
    public final void showErrorView()
    {
        onDone();
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public final View.OnClickListener startOverClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showStartOverDialog();
        }
    };

    /**
     * The dialog carries a DialogConfirmationEvent and a DialogRejectionEvent, whose types match
     * onConfirmationEvent and onRejectionEvent below; it is cancelable and tagged with the class
     * name.
     */
    public void showStartOverDialog()
    {
        DialogFragment dialogFragment = MultiButtonConfirmationDialogFragment.newInstance(
            AppUtils.getStringResource(R.string.AlertTitle_Are_you),
            AppUtils.getStringResource(R.string.mfa_start_over_msg),
            AppUtils.getStringResource(R.string.mfa_start_over),
            new DialogConfirmationEvent(),
            AppUtils.getStringResource(R.string.ActionSheetButton_Cancel),
            new DialogRejectionEvent());
        dialogFragment.setCancelable(true);
        dialogFragment.show(getFragmentManager(), this.getClass().getName());
    }


    @Override
    public boolean usesSharedToolbar()
    {
        showStartOverDialog();
        return true;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        // the back button asks before starting over
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            showStartOverDialog();
            return true;
        }
        else
        {
            return super.handleKeyEvent(keyCode, event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        webView = (WebView) findViewSafe(R.id.email_prompt_web_view);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);

        PostLoginPromptFragment.PromptWebViewClient webViewClient = new PostLoginPromptFragment.PromptWebViewClient();
        // The custom client is set before the load below so that result URLs and SSL errors reach
        // PromptWebViewClient.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        logoutButton = (Button) findViewSafe(R.id.sso_logout_button);
        logoutButton.setOnClickListener(startOverClickListener);

        errorView = (LinearLayout) findViewSafe(R.id.email_prompt_error_view);

        URL failureUrl;
        // EMAIL and LOGINID pick their own remedy URL; any other value, including a null
        // conditionType, loads the TCPA URL.
        if (this.conditionType == FlowStep.FlowStepType.EMAIL)
        {
            failureUrl = PreferenceUtils.getRemedyUrl(ProfileStatus.ProfileStatusType.EMAIL, ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        }
        else if (this.conditionType == FlowStep.FlowStepType.LOGINID)
        {
            failureUrl = PreferenceUtils.getRemedyUrl(ProfileStatus.ProfileStatusType.LOGINID, ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        }
        else
        {
            failureUrl = PreferenceUtils.getRemedyUrl(ProfileStatus.ProfileStatusType.TCPA, ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        }

        // If the remedy URL is not valid nothing is loaded and no result URL can arrive; otherwise
        // the SSO headers go with the request.
        if (AppUtils.isValidUrl(failureUrl))
        {
            webView.loadUrl(failureUrl.toString(), CommonUtils.getSsoHeaders());
        }
    }

    /**
     * Cancelling the start-over dialog needs no action; the prompt stays as it is.
     */
    @com.squareup.otto.Subscribe
    public void onRejectionEvent(DialogRejectionEvent event)
    {
    }

    @com.squareup.otto.Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event)
    {
        // Confirming start-over leaves the prompt by redirecting and finishing the host, the same
        // exit used after a certificate error.
        redirectToXSell(false, false);
        finishHost();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The title is shown and conditionType is read only when the activity is a ScreenListener
        // and arguments are present.
        if (getActivity() instanceof ScreenListener)
        {
            Bundle bundle = getArguments();
            if(bundle != null)
            {
                this.conditionType = (FlowStep.FlowStepType)bundle.getSerializable("POST_LOGIN_CONDITION_TYPE");
                ((ScreenListener) getActivity()).showMessage(PreferenceUtils.getPromptTitle(conditionType));
            }
        }

        // The page view is tracked per type; a null or any other type tracks nothing.
        if (this.conditionType == FlowStep.FlowStepType.EMAIL)
        {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_EMAIL_PROMPT);
        }
        else if (this.conditionType == FlowStep.FlowStepType.TCPA)
        {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_TCPA_DISCLOSURE);
        }
        else if (this.conditionType == FlowStep.FlowStepType.LOGINID)
        {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_LOGIN_ID_PROMPT_LAUNCH);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.email_prompt_webview_fragment_layout, container, false);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onPause()
    {
        // Unregistering here and registering in onResume means the Otto @Subscribe handlers
        // receive events only while the fragment is resumed.
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        AppUtils.getInstance().register(this);
        super.onResume();
    }
}
