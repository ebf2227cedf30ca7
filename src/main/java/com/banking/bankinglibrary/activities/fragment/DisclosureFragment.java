/*
 * Shows one disclosure page (secondary disclosure, e-sign or TCPA) in a WebView with accept and
 * decline buttons, and reports the user's answer to the server and to the hosting activity.
 * onCreate reads the step type and picks the URL, onCreateView picks the layout, and
 * onActivityCreated wires the buttons of that layout and loads the page or shows an error dialog.
 * Accepting or declining sets mAccepted and sends a request. The replies arrive through
 * handleServiceResponse and handleErrorResponse, which read mAccepted to choose between notifying
 * a PaymentListener activity and leaving through finishDisclosure.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.ImageView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.PaymentListener;
import app.callbacks.ScreenListener;
import app.auth.flow.FlowStep.FlowStepType;
import app.auth.flow.FlowStep.StepStatus;
import app.ui.listeners2.DisclosureDialogListener;
import app.ui.listeners2.DisclosureRejectListener;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.session.AppSession;
import app.p2p.ui.SessionFragment;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import com.squareup.otto.Subscribe;
import app.sso.BankingUtils;

import java.net.URL;
import java.util.ArrayList;

public class DisclosureFragment extends SessionFragment implements View.OnClickListener {
    /**
     * Shared id: onPageStarted passes it to startActivityForResultWithCaller and onPageFinished
     * removes the dialog with this id, so both must use the same value.
     */
    private static final int DEFAULT_DIALOG = 102;

    /**
     * Read from the "POST_LOGIN_CONDITION_TYPE" argument in onCreate and stays null without
     * arguments. It chooses the layout, the URL, the request sent on accept and the error
     * messages, and a null value matches none of those type branches.
     */
    public FlowStepType mConditionType;
    /**
     * Set only in onCreate and only when the activity is a ScreenListener. Otherwise it stays null
     * and onActivityCreated takes the invalid-URL path.
     */
    public URL mDisclosureUrl;
    public WebView mWebView;
    /**
     * Set true on accept and false on decline before the request goes out, so the reply handlers
     * know which answer they are for. It is saved under "disclosure_status" and restored in
     * onActivityCreated, so a reply after recreation is still read correctly.
     */
    public boolean mAccepted;

    // TERMS CONDITIONS AND SSO
    public ImageView mRefreshButton;

    @Override
    public boolean usesSharedToolbar() {
        // Besides answering true, each call opens the start-over dialog.
        showStartOverDialog();
        return true;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the start-over dialog, so leaving the disclosure needs
        // that confirmation. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showStartOverDialog();
            return true;
        } else {
            return super.handleKeyEvent(keyCode, event);
        }
    }

    //-----------------------------

    @Override
    public void handleServiceResponse(Message msg) {
        // Only replies with arg1 of 2002 are sorted by request type. Any other reply clears the
        // loading state and is passed to the superclass.
        if (msg.arg1 == 2002) {
            switch (msg.arg2) {
                // Reply to submitProfileStatus. After an accept, analytics records the plain or
                // NEW variant and a PaymentListener activity is told the step is HANDLED. After a
                // decline, the fragment leaves through finishDisclosure.
                case BaseRequestCreator.REQUEST_DISCLOSURE_STATUS:
                    onDone();

                    if (mAccepted) {
                        // Copied before mAccepted is cleared so the tracking and the listener call
                        // below both use the type that was accepted.
                        final FlowStepType conditionType = mConditionType;
                        // Cleared before notifying, so any later reply of this type takes the
                        // finishDisclosure branch instead of reporting again.
                        mAccepted = false;

                        if (FlowStepType.TCPA == conditionType || FlowStepType.TCPA_NEW == conditionType) {
                            SessionTracker.trackEvents(AnalyticsEvent.TCPA_DISCLOSURE_ACCEPT);
                        } else if (FlowStepType.E_SIGN == conditionType || FlowStepType.E_SIGN_NEW == conditionType) {
                            SessionTracker.trackEvents(AnalyticsEvent.ESIGN_DISCLOSURE_SUCCESS);
                        }

                        // If the activity is not a PaymentListener, nothing is reported and the
                        // fragment stays open.
                        if (getActivity() instanceof PaymentListener) {
                            ((PaymentListener) getActivity()).onPaymentResult(conditionType, StepStatus.HANDLED);
                        }
                    } else {
                        finishDisclosure();
                    }
                    return;
                // Request REQUEST_FICUSTOMER_DISCLOSURE is handled the same way in handleServiceResponse and handleErrorResponse. An
                // accepted secondary disclosure is reported as handled whichever path delivers it.
                case BaseRequestCreator.REQUEST_FICUSTOMER_DISCLOSURE:
                    onDone();

                    if (mAccepted) {
                        notifyDisclosureHandled();
                    } else {
                        finishDisclosure();
                    }
                    return;
                // Other request types under 2002 only clear the loading state and are not passed
                // to the superclass.
                default:
                    onDone();
                    return;
            }
        }
        // onDone runs before the superclass sees the message, so the loading state is cleared on
        // every path through this method.
        onDone();
        super.handleServiceResponse(msg);
    }

    @Override
    public void handleErrorResponse(Message msg) {
        final int requestType = msg.arg2;
        AppSession.getInstance().getErrorContainer(requestType);

        // Only REQUEST_FICUSTOMER_DISCLOSURE errors are handled here; the errors of every other
        // request type go to the superclass.
        switch (requestType) {
            case BaseRequestCreator.REQUEST_FICUSTOMER_DISCLOSURE: {
                // A REQUEST_FICUSTOMER_DISCLOSURE reply after a decline is dropped here, and it is not passed on to the
                // superclass.
                if (mAccepted) {
                    notifyDisclosureHandled();
                }
                break;
            }
            default: {
                super.handleErrorResponse(msg);
            }
        }
    }

    /**
     * Shared exit: redirectToXSell with both flags false, then finishHost. Used by the start-over
     * confirmation, by decline replies and by the certificate-error alert.
     */
    public final void finishDisclosure() {
        redirectToXSell(false, false);
        finishHost();
    }

    /**
     * This always reports SECONDARY_DISCLOSURE, whatever mConditionType is. Clearing mAccepted
     * first keeps a second delivery of REQUEST_FICUSTOMER_DISCLOSURE from notifying again.
     */
    public final void notifyDisclosureHandled() {
        mAccepted = false;

        if (getActivity() instanceof PaymentListener) {
            ((PaymentListener)getActivity()).onPaymentResult(FlowStepType.SECONDARY_DISCLOSURE, StepStatus.HANDLED);
        }
    }

    /**
     * Receives the confirmation event type that showStartOverDialog gives its positive button. It
     * arrives only between the register in onResume and the unregister in onPause, and it ends the
     * disclosure.
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        finishDisclosure();
    }

    @Subscribe
    public void onRejectionEvent(DialogRejectionEvent event) {
        //noop
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach this fragment only while it
        // is resumed.
        AppUtils.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getInstance().unregister(this);
    }

    // -------------------------------------------------------------------
    // LIFECYCLE CALLBACKS
    //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // The argument is cast straight to FlowStepType, so it must hold a FlowStepType or
            // null.
            mConditionType = (FlowStepType)args.getSerializable("POST_LOGIN_CONDITION_TYPE");
        }

        // The prompt title and the URL lookup both depend on this check, so with any other
        // activity mDisclosureUrl stays null.
        if (getActivity() instanceof ScreenListener) {
            ((ScreenListener) getActivity()).showMessage(PreferenceUtils.getPromptTitle(mConditionType));

            // Only SECONDARY_DISCLOSURE, E_SIGN and TCPA get a URL here. The NEW variants tested
            // in handleServiceResponse match none of these branches and leave the URL null.
            if (FlowStepType.SECONDARY_DISCLOSURE == mConditionType) {
                // The secondary URL comes from the FI configuration; e-sign and TCPA use the
                // CONTENT_URL remedy of the matching profile status.
                mDisclosureUrl = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getSecondaryDisclosure().getUrl();
            } else if (FlowStepType.E_SIGN == mConditionType) {
                mDisclosureUrl = PreferenceUtils.getRemedyUrl(ProfileStatus.ProfileStatusType.ESIGN, ProfileStatus.Remedy.RemedyType.CONTENT_URL);
            } else if (FlowStepType.TCPA == mConditionType) {
                mDisclosureUrl = PreferenceUtils.getRemedyUrl(ProfileStatus.ProfileStatusType.TCPA, ProfileStatus.Remedy.RemedyType.CONTENT_URL);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterWithFactory = getLayoutInflaterWithFactory(inflater);

        // The same test as in onActivityCreated. The terms layout holds the terms_* buttons and
        // the refresh button, and every other type, null included, gets the standard layout with
        // the disclosure_* buttons.
        if (FlowStepType.SECONDARY_DISCLOSURE == mConditionType) {
            rootView = inflaterWithFactory.inflate(R.layout.terms_conditions_layout, container, false);
        } else {
            rootView = inflaterWithFactory.inflate(R.layout.standard_disclosure_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        if (savedState != null){
            // Restored before the buttons are wired, so a reply that arrives after recreation sees
            // the answer the user gave.
            mAccepted = savedState.getBoolean("disclosure_status");
        }

        mWebView = (WebView) findViewSafe(R.id.sso_browser);
        Button declineButton;
        Button acceptButton;

        // This branch must mirror the layout choice in onCreateView, because each layout holds
        // only its own button ids.
        if (FlowStepType.SECONDARY_DISCLOSURE == mConditionType) {
            declineButton = (Button) findViewSafe(R.id.terms_decline);
            acceptButton = (Button) findViewSafe(R.id.terms_accept);
            mRefreshButton = (ImageView) findViewSafe(R.id.sso_browser_refresh);
            mRefreshButton.setOnClickListener(this);

            // The refresh icon variant follows ColorContainer's assetIsLight setting.
            if (ColorContainer.getInstance().assetIsLight()) {
                mRefreshButton.setImageResource(R.drawable.sso_navigation_light_refresh);
            } else {
                mRefreshButton.setImageResource(R.drawable.sso_navigation_dark_refresh);
            }
        }else{
            declineButton = (Button) findViewSafe(R.id.disclosure_decline);
            acceptButton = (Button) findViewSafe(R.id.disclosure_accept);
        }

        declineButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the disclosure page, and password saving is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        mWebView.setWebViewClient(new DisclosureWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        // Hidden until a load starts or state is restored, so an invalid URL leaves only the error
        // dialog visible.
        mWebView.setVisibility(View.GONE);

        FlowStepType tcpaType = FlowStepType.TCPA;
        FlowStepType eSignType = FlowStepType.E_SIGN;

        // On first creation the URL is loaded. On recreation the WebView state is restored from
        // the bundle instead, and the view is shown only when restoreState returns non-null.
        if (savedState == null) {
            mWebView.setWebViewClient(new DisclosureWebViewClient());
            mWebView.setWebChromeClient(new WebChromeClient());
            if (AppUtils.isValidUrl(mDisclosureUrl)) {
                mWebView.loadUrl(mDisclosureUrl.toString());
                mWebView.setVisibility(View.VISIBLE);

                if (eSignType == mConditionType) {
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_ESIGN_DISCLOSURE);
                } else if (tcpaType == mConditionType) {
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_TCPA_DISCLOSURE);
                }
            } else {
                // Each type gets its own empty-URL message. A type matching no branch shows
                // nothing and leaves the view hidden.
                if (FlowStepType.SECONDARY_DISCLOSURE == mConditionType) {
                    createErrorDialog(R.string.terms_and_conditions_empty_url_msg).show();
                } else if (eSignType == mConditionType) {
                    createErrorDialog(R.string.esign_empty_url_msg).show();
                } else if (tcpaType == mConditionType) {
                    createErrorDialog(R.string.tcpa_empty_url_msg).show();
                }
            }
        } else {
            if (mWebView.restoreState(savedState) != null) {
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView state and mAccepted into the bundle that onActivityCreated reads. The
        // second key holds the same mAccepted value.
        mWebView.saveState(outState);
        outState.putBoolean("disclosure_status", mAccepted);
        outState.putBoolean("DISCLOSURES_LOADING_STATUS", mAccepted);
    }

    @Override
    public void onClick(View view) {
        final FlowStepType tcpaType = FlowStepType.TCPA;
        final FlowStepType eSignType = FlowStepType.E_SIGN;

        final int viewId = view.getId();
        // Handles the ids of both layouts. Secondary accept sends ACCEPT_DISCLOSURE at once, and
        // secondary decline asks for confirmation first. Standard accept submits a profile status,
        // and standard decline opens createDeclineDialog.
        if (viewId == R.id.terms_accept) {
            // Set before sending, so the REQUEST_FICUSTOMER_DISCLOSURE reply, whether success or
            // error, calls notifyDisclosureHandled.
            mAccepted = true;
            sendDisclosureResponse(FiCustomerDisclosureInfoObj.ACCEPT_DISCLOSURE);
        } else if (viewId == R.id.terms_decline) {
            CharSequence msg = AppUtils.getStringResource(R.string.terms_and_conditions_reject_msg);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The Yes and No actions live in DisclosureRejectListener and
            // DisclosureDialogListener, each constructed with this fragment.
            builder.setMessage(msg)
                    .setTitle(AppUtils.getStringResource(R.string.AlertTitle_Confirmation))
                    .setPositiveButton(R.string.AlertButton_Yes, new DisclosureRejectListener(this))
                    .setNegativeButton(R.string.AlertButton_No, new DisclosureDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else if (viewId == R.id.sso_browser_refresh) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (viewId == R.id.disclosure_accept) {
            // Set even when the type is neither E_SIGN nor TCPA, in which case no request is sent.
            mAccepted = true;
            if (eSignType == mConditionType) {
                submitProfileStatus(ProfileStatus.ProfileStatusType.ESIGN);
            } else if (tcpaType == mConditionType) {
                submitProfileStatus(ProfileStatus.ProfileStatusType.TCPA);
            }
        } else if (viewId == R.id.disclosure_decline) {
            if (eSignType == mConditionType) {
                AnalyticsEvent analyticsEvent = AnalyticsEvent.ESIGN_DISCLOSURE_DECLINED;
                createDeclineDialog(R.string.esign_reject_msg, analyticsEvent).show();
            } else if (tcpaType == mConditionType) {
                AnalyticsEvent analyticsEvent = AnalyticsEvent.TCPA_DISCLOSURE_DECLINED;
                createDeclineDialog(R.string.tcpa_reject_msg, analyticsEvent).show();
            }
        } else {
            super.onClick(view);
        }
    }

    public final void sendDisclosureResponse(String response) {
        // The request is built in full, but it is sent, and loading started, only when the session
        // has a customer id.
        final String customerId = AppSession.getInstance().customerId;
        final FiCustomerDisclosureInfoObj request = new FiCustomerDisclosureInfoObj();

        request.setFIID(AppUtils.getStringResource (R.string.fiid));
        request.setFICustomerId(customerId);
        request.setDisclosure(response);

        if (customerId != null) {
            AppUtils.logMessage("DisclosureFragment","sendFICustomerDisclosure " + response);
            startLoadingRequest(request);
        }
    }

    public final void submitProfileStatus(ProfileStatus.ProfileStatusType type) {
        // Construct the object to send
        final String userId = AppSession.getInstance().customerId;
        Disclosure disclosure = null;

        if (userId != null) {
            // Look for status
            String disclosureType = "";
            ProfileStatus status = PreferenceUtils.findProfileStatus(type);

            if (status != null) {
                final String statusReason = status.getStatus().getReason();
                // Reasons compare without case: "new_esign_required" gives "NEW_ESIGNACT", and
                // "TCPA_REQUIRED" gives "TCPA_ACCEPTANCE".
                if ("ESIGN_REQUIRED".equalsIgnoreCase(statusReason)) {
                    disclosureType = "ESIGNACT";
                } else if ("NEW_ESIGN_REQUIRED".equalsIgnoreCase(statusReason)) {
                    disclosureType = "NEW_ESIGNACT";
                } else if ("TCPA_REQUIRED".equalsIgnoreCase(statusReason)) {
                    disclosureType = "TCPA_ACCEPTANCE";
                } else if ("NEW_TCPA_REQUIRED".equalsIgnoreCase(statusReason)) {
                    disclosureType = "NEW_TCPA_ACCEPTANCE";
                }
            }

            // Look for disclosure
            if (!TextUtils.isEmpty(disclosureType)) {
                final AppSession session = AppSession.getInstance();
                final String containerName = FICustomerDataContainer.class.getName();
                final FICustomerDataContainer dataContainer = (FICustomerDataContainer) session.dataContainers.get(containerName);
                // A missing data container counts as an empty list, so the search falls through to
                // creating a new disclosure. The first type match wins, compared without case.
                for (Disclosure storedDisclosure : dataContainer != null ? dataContainer.getDisclosures() : new ArrayList<Disclosure>()) {
                    if (disclosureType.equalsIgnoreCase(storedDisclosure.getType())) {
                        disclosure = storedDisclosure;
                        break;
                    }
                }

                if (disclosure == null) {
                    // A freshly built disclosure uses the normalized FIID resource and the session
                    // customer id.
                    disclosure = new Disclosure(disclosureType, AppUtils.normalizeDiPrefix (AppUtils.getStringResource(R.string.fiid)), userId);
                }
            }
        }

        // Send updated disclosure
        if (disclosure != null) {
            final DisclosureStatusInfoObj request = new DisclosureStatusInfoObj(disclosure, mAccepted);
            startLoadingRequest(request);
        }
    }

    public void showStartOverDialog() {
        final String title = AppUtils.getStringResource(R.string.AlertTitle_Are_you);
        final String message = AppUtils.getStringResource(R.string.mfa_start_over_msg);
        final String positiveButtonText = AppUtils.getStringResource(R.string.mfa_start_over);
        final DialogConfirmationEvent positiveEvent = new DialogConfirmationEvent();
        final String negativeButtonText = AppUtils.getStringResource(R.string.ActionSheetButton_Cancel);
        final DialogRejectionEvent negativeEvent = new DialogRejectionEvent();

        // The two buttons carry the event types that onConfirmationEvent and onRejectionEvent
        // subscribe to. The dialog is tagged with this class's name.
        final MultiButtonConfirmationDialogFragment startOverDialog = MultiButtonConfirmationDialogFragment.newInstance(title, message, positiveButtonText, positiveEvent, negativeButtonText, negativeEvent);
        startOverDialog.setCancelable(true);
        startOverDialog.show(getFragmentManager(), getClass().getName());
    }

    // ---------------------------------------------------------------------------------------------
    // DIALOG
    //

    public Dialog createErrorDialog(int messageResId) {
        // Back and outside touches cannot dismiss it, so OK is the only way out, and OK always
        // leaves through redirectToXSell and finishHost.
        CharSequence msg = AppUtils.getStringResource (messageResId);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setTitle(AppUtils.getStringResource (R.string.AlertTitle_Sorry))
                .setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        redirectToXSell(false, false);
                        finishHost();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        return alert;
    }

    public Dialog createDeclineDialog(int messageStringId, final AnalyticsEvent analyticsEvent) {
        // Decline clears mAccepted, tracks the given event and submits the profile status for
        // plain E_SIGN or TCPA. The reply then reaches finishDisclosure through
        // handleServiceResponse. Dismiss only calls onDone.
        final String message = AppUtils.getStringResource (messageStringId);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle(AppUtils.getStringResource (R.string.AlertTitle_Confirmation))
                .setPositiveButton(R.string.Btn_decline_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mAccepted = false;
                        SessionTracker.trackEvents(analyticsEvent);

                        final FlowStepType eSignType = FlowStepType.E_SIGN;
                        final FlowStepType conditionType = mConditionType;
                        if (eSignType == conditionType) {
                            submitProfileStatus(ProfileStatus.ProfileStatusType.ESIGN);
                        } else if (FlowStepType.TCPA == conditionType) {
                            submitProfileStatus(ProfileStatus.ProfileStatusType.TCPA);
                        }
                    }
                })
                .setNegativeButton(R.string.Btn_dismiss_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        onDone();
                    }
                });
        return builder.create();
    }

    // ---------------------------------------------------------------------------------------------
    // WEBVIEW HELPER CLASS
    //

    public class DisclosureWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.logMessage("DisclosureFragment", "shouldOverrideUrlLoading " + url);
            // Returning false lets the WebView follow every link itself; the URL is only logged.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes whatever onPageStarted opened under the same id. A page whose title contains
            // "404" then gets the same error dialog as an invalid URL.
            removeDialogById(DEFAULT_DIALOG);
            AppUtils.logMessage( "DisclosureFragment", "onPageFinished " + url + "    view.getTitle():" + view.getTitle());

            if (view.getTitle() != null && view.getTitle().contains("404")) {
                AppUtils.logMessage("DisclosureFragment", "onPageFinished 404 Not Found");

                if (FlowStepType.SECONDARY_DISCLOSURE == mConditionType) {
                    createErrorDialog(R.string.terms_and_conditions_empty_url_msg).show();
                } else if (FlowStepType.E_SIGN == mConditionType) {
                    createErrorDialog(R.string.esign_empty_url_msg).show();
                } else if (FlowStepType.TCPA == mConditionType) {
                    createErrorDialog(R.string.tcpa_empty_url_msg).show();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppUtils.logMessage("DisclosureFragment", "onPageStarted " + url + "    view.getTitle():" + view.getTitle());
            // Runs on every page start, including reloads from the refresh button, and each start
            // is paired with the removal in onPageFinished.
            startActivityForResultWithCaller(DEFAULT_DIALOG);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AppUtils.logMessage("DisclosureFragment", "onReceivedError => " + description + errorCode + failingUrl);

            // Any load error shows the type's error dialog. The code, description and URL are only
            // logged.
            if (FlowStepType.SECONDARY_DISCLOSURE == mConditionType) {
                createErrorDialog(R.string.terms_and_conditions_empty_url_msg).show();
            } else if (FlowStepType.E_SIGN == mConditionType) {
                createErrorDialog(R.string.esign_empty_url_msg).show();
            } else if (FlowStepType.TCPA == mConditionType) {
                createErrorDialog(R.string.tcpa_empty_url_msg).show();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            AppUtils.logMessage("DisclosureFragment","DisclosureFragment   Cert Warning");

            // The alert's button dismisses it and ends the disclosure through finishDisclosure.
            DialogInterface.OnClickListener certListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishDisclosure();
                }
            };

            CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, certListener);
        }
    }
}
