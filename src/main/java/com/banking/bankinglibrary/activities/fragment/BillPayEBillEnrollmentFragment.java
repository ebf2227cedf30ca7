/*
 * Runs an e-bill enrollment screen for one payee as a four-state flow. It requests enrollment
 * data, shows an error panel if that fails, builds a native or web form from the response, and
 * closes the host with RESULT_OK once enrollment completes. showState is the one place that
 * switches the visible panels, and on LOADING it also sends the request; handleServiceResponse and
 * handleErrorResponse move the state on after each reply. The form reports back through
 * submitEnrollment, onComplete and onFormValid. onSaveInstanceState saves the flags, state, form
 * contents and enrollment data, and onActivityCreated reads them back; it relies on onCreateView
 * having already set rootView.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.billpay.BillPayEBillEnrollmentData;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillEnrollmentRequestInfoObj;

import app.sso.BankingUtils;
import app.session.AppSession;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.ui.listeners2.BillPayEBillBackListener;
import app.ebill.enrollment.EBillEnrollmentFormHandler;
import app.ebill.enrollment.EBillEnrollmentWebView;
import app.ebill.enrollment.EnrollmentFormCallbacks;
import app.ebill.enrollment.EnrollmentListener;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.DefaultErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.p2p.ui.SessionFragment;
import app.callbacks.ServiceCallback;

import java.lang.ref.WeakReference;

public class BillPayEBillEnrollmentFragment extends SessionFragment implements EnrollmentListener {
    /**
     * Starts as LOADING so that the first showState call in onActivityCreated sends the initial
     * request; after recreation the value comes from the saved bundle instead.
     */
    public EnrollmentState state = EnrollmentState.LOADING;

    public LinearLayout rootView3;
    public View loadingView, errorView;
    public TextView errorText;
    public ImageView tryAgainIcon;

    /**
     * Built lazily on the first IN_PROGRESS entry and reused on later rounds; its saveState output
     * is what gets stored across recreation.
     */
    public EnrollmentFormCallbacks form;
    /**
     * After recreation this holds the form's saved bundle, or null if no form existed when state
     * was saved; showState checks for null before applying it.
     */
    public Bundle formState = new Bundle();

    /**
     * Guards against sending a second request while one is outstanding. It is cleared when a
     * response arrives, in handleServiceResponse or handleErrorResponse, so Try Again can send a new request.
     */
    public boolean requestSent = false;
    /**
     * Set only when state is restored from a bundle, so the saved form contents are applied once
     * to the freshly built form and then dropped.
     */
    public boolean restorePending = false;

    public String payeeId = "", payeeDisplayName = "";
    /**
     * True once the server returned an error code that matches an app string resource and carried
     * a message; the error panel then hides the Try Again controls.
     */
    public boolean knownServiceError = false;
    public String loadingErrorMessage = AppUtils.getString(R.string.ebill_enrollment_error_text);
    public BillPayEBillEnrollmentData enrollmentData;

    /**
     * Re-entering LOADING sends a new request only if requestSent is false, which both response
     * handlers ensure.
     */
    public View.OnClickListener tryAgainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            errorView.setVisibility(View.GONE);
            showState(EnrollmentState.LOADING);
        }
    };

    @Override
    public void handleErrorResponse(Message msg) {
        // Cleared before anything else so any later LOADING or submit can send again. arg2 is the
        // key for the error container and arg1 is the response status code.
        requestSent = false;
        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
        ErrorResult result = BankingUtils.getSingleton(BaseErrorHandler.class).handleError(ServiceCallback.ResponseStatus.fromCode(msg.arg1), errorContainer);

        // A session timeout returns here without changing state or showing the inline error.
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT.equals(result.action)) {
            isDialogShown(2);
            return;
        }

        // Only a failure of the initial load gets the inline error panel; in any other state, such
        // as a failed form submit, a dialog opens and the form stays on screen.
        if (state == EnrollmentState.LOADING) {
            // getIdentifier returns 0 when the app package has no string named after the error
            // code, so only codes the app defines count; for example, an unlisted code leaves the
            // generic message and Try Again visible.
            boolean foundServiceResource = (errorContainer != null
                    && errorContainer.getErrorCode() != null
                    && AppUtils.appContext.getResources().getIdentifier(errorContainer.getErrorCode(), "string", AppUtils.appContext.getPackageName()) != 0);

            String serviceMessage = result.container != null ? result.container.getMessage() : "";

            if (foundServiceResource && !TextUtils.isEmpty(serviceMessage)) {
                knownServiceError = true;
                loadingErrorMessage = serviceMessage;
            }
            showState(EnrollmentState.ERROR);
        } else {
            ErrorDialogFragment.newInstance(result, null).show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        }
    }

    /**
     * state is recorded before any view work, so onSaveInstanceState captures the new state even
     * while its request is still pending.
     */
    public final void showState(EnrollmentState newState) {
        state = newState;
        BillPayEBillEnrollmentRequestInfoObj enrollmentRequest;
        switch (newState) {
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);

                enrollmentRequest = new BillPayEBillEnrollmentRequestInfoObj();
                enrollmentRequest.setEnrollmentData(new EBillEnrollmentData(payeeId));

                // Prevents a duplicate load, for example after recreation when a restored
                // requestSent is still true.
                if (!requestSent) {
                    startNetworkRequest(enrollmentRequest);
                    requestSent = true;
                }
                break;
            case ERROR:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorText.setText(loadingErrorMessage);

                // These views are only hidden here and never shown again, so after a known service
                // error this screen offers no retry.
                if (knownServiceError) {
                    rootView.findViewById(R.id.bill_pay_try_again_text).setVisibility(View.GONE);
                    rootView.findViewById(R.id.bill_pay_try_again_icon).setVisibility(View.GONE);
                }
                break;
            case IN_PROGRESS:
                loadingView.setVisibility(View.GONE);
                rootView3.setVisibility(View.VISIBLE);

                // Fills in missing enrollment data from BillPayUtils, such as when the restored
                // bundle had no parcel or its container was empty.
                if (enrollmentData == null || enrollmentData.enrollmentContainer == null) {
                    EBillEnrollmentDataContainer container = BillPayUtils.getEBillEnrollmentContainer();
                    if (enrollmentData == null) {
                        enrollmentData = new BillPayEBillEnrollmentData(payeeDisplayName, container);
                    } else {
                        enrollmentData.enrollmentContainer = container;
                    }
                }

                if (form == null) {
                    // A "body" token selects the web form, otherwise the native form is used
                    int formType = 1;
                    // The token scan needs a non-empty billerId and a token list; without either,
                    // formType stays 1 and the native form is used.
                    if (enrollmentData != null && !TextUtils.isEmpty(enrollmentData.billerId)) {
                        EBillEnrollmentDataContainer container = enrollmentData.enrollmentContainer;
                        if (container != null
                                && container.getEBillEnrollmentData().getTokens() != null) {

                            for (EBillEnrollmentData.Token token : enrollmentData.enrollmentContainer.getEBillEnrollmentData().getTokens()) {
                                if (token.getTokenId().equalsIgnoreCase("body")) {
                                    formType = 2;
                                    break;
                                }
                            }
                        }
                    }
                    form = (formType == 1) ? new EBillEnrollmentFormHandler(new WeakReference<>(this)) : ((formType == 2) ? new EBillEnrollmentWebView(new WeakReference<>(this))
                            : null);
                }

                // Removes the previous form view by its id so that repeated IN_PROGRESS rounds
                // replace the form instead of stacking copies.
                LinearLayout parent = rootView3;
                if (parent != null) {
                    View existing = parent.findViewById(R.id.bill_pay_ebill_enrollment_form_id);

                    if (existing != null)
                        parent.removeView(existing);
                }

                // createView runs on every IN_PROGRESS entry with the current enrollmentData, so
                // each server round rebuilds the form from the latest data.
                View formView = form.createView(getActivity(), enrollmentData);
                formView.setId(R.id.bill_pay_ebill_enrollment_form_id);
                // Restore runs after createView so the saved values land on the new views, and
                // before addView puts them on screen.
                if (restorePending) {
                    if (formState != null)
                        form.restoreState(getActivity(), formState);
                    restorePending = false;
                }
                rootView3.addView(formView);
                break;

            case COMPLETE:
                // The result is set before finishing so the host's caller sees RESULT_OK only on
                // completion; the back key path finishes without it.
                getActivity().setResult(Activity.RESULT_OK);
                finishHost();
                break;
            default:
        }
    }

    @Override
    public void handleServiceResponse(Message msg) {
        requestSent = false;
        // Called before the response is inspected, and for every response arg1, including ones
        // passed on to the superclass.
        checkSessionState(true);

        switch (msg.arg1) {
            // Only arg1 2002 with arg2 REQUEST_BILL_PAY_EBILL_ENROLLMENT is treated as an enrollment response. Other arg1
            // values go to the superclass. With arg1 2002 and any other arg2, nothing happens.
            case 2002:
                if (msg.arg2 == BaseRequestCreator.REQUEST_BILL_PAY_EBILL_ENROLLMENT) {

                    // The container is read from BillPayUtils, not from the message, which carries
                    // only the status and request codes.
                    EBillEnrollmentDataContainer container = BillPayUtils.getEBillEnrollmentContainer();

                    if (enrollmentData == null) {
                        enrollmentData = new BillPayEBillEnrollmentData(payeeDisplayName, container);
                    } else {
                        enrollmentData.enrollmentContainer = container;
                    }

                    // Status comparison ignores case. Any other status, including an empty one,
                    // counts as another form round and bumps enrollmentState, for example from 0
                    // to 1 after the first response and from 1 to 2 after the first submit.
                    if ("COMPLETE".equalsIgnoreCase(enrollmentData != null ? enrollmentData.getEnrollmentStatus() : "")) {
                        SessionTracker.trackEvents(AnalyticsEvent.TRACK_EBILL_ENROLL);
                        state = EnrollmentState.COMPLETE;
                    } else {
                        state = EnrollmentState.IN_PROGRESS;
                        enrollmentData.enrollmentState++;
                    }

                    showState(state);
                }
                break;
            default:
                super.handleServiceResponse(msg);
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Checks the event's own key code rather than the keyCode argument, and consumes back by
        // closing the host.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            payeeId = savedInstanceState.getString("PAYEE_ID", "");
            payeeDisplayName = savedInstanceState.getString("PAYEE_DISPLAY_NAME", "");
            knownServiceError = savedInstanceState.getBoolean("EBILL_ENROLLMENT_KNOWN_SERVICE_ERROR", false);
            loadingErrorMessage = savedInstanceState.getString("EBILL_ENROLLMENT_LOADING_ERROR_MESSAGE", AppUtils.getString(R.string.ebill_enrollment_error_text));

            // Restoring requestSent keeps showState from re-sending when the saved state was
            // LOADING with a request outstanding.
            requestSent = savedInstanceState.getBoolean("EBILL_ENROLLMENT_REQUEST_STATE", false);
            // The restored state decides which panel the showState call below redraws.
            state = (EnrollmentState) savedInstanceState.getSerializable("EBILL_ENROLLMENT_STATE");
            formState = savedInstanceState.getBundle("EBILL_ENROLLMENT_BUNDLE");
            enrollmentData = savedInstanceState.getParcelable("EBILL_ENROLLMENT_DATA_KEY");
            restorePending = true;
        } else {
            // On a fresh launch the payee comes from the host intent; if it has no extras, both
            // fields stay empty strings.
            Intent hostIntent = getHostIntent();
            if (hostIntent.getExtras() != null) {
                payeeId = hostIntent.getExtras().getString("PAYEE_ID", "");
                payeeDisplayName = hostIntent.getExtras().getString("PAYEE_DISPLAY_NAME", "");
            }
        }

        // Logged on every onActivityCreated, so recreation counts as another launch view.
        SessionTracker.trackPageView(AnalyticsPage.TRACK_EBILL_ENROLLMENT_LAUNCH);

        View view = rootView;

        loadingView = view.findViewById(R.id.enrollment_loading_view);
        errorView = view.findViewById(R.id.enrollment_error_view);
        rootView3 = (LinearLayout) view.findViewById(R.id.enrollment_root_view);
        errorText = (TextView) view.findViewById(R.id.bill_pay_error_state_text);
        tryAgainIcon = (ImageView) view.findViewById(R.id.bill_pay_try_again_icon);
        // Only the icon is wired for retry; the Try Again text has no listener here.
        tryAgainIcon.setOnClickListener(tryAgainClickListener);

        showState(state);
    }

    @Override
    public void onComplete() {
        // Lets the form report completion directly, logging the same analytics event as a COMPLETE
        // server status.
        SessionTracker.trackEvents(AnalyticsEvent.TRACK_EBILL_ENROLL);
        showState(state = EnrollmentState.COMPLETE);
    }

    @Override
    public void onFormValid() {
        // Builds the dialog by hand with the default status message, a BACK action and cancel
        // disabled, so the user must answer it and BillPayEBillBackListener gets the result.
        ErrorResult.ErrorAction action = ErrorResult.ErrorAction.BACK;
        ErrorStatusContainer status = DefaultErrorHandler.getInstance().createDefaultStatus();
        BillPayEBillBackListener backListener = new BillPayEBillBackListener(this);
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        dialog.listener = backListener;
        dialog.setCancelable(false);
        Bundle args = new Bundle();
        args.putString("extra_title", AppUtils.getString(status.severity));
        args.putString("extra_message", status.getMessage());
        args.putSerializable("extra_action", action);
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(),
                ErrorDialogFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here because onActivityCreated and showState look up every panel
        // through it.
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.ebill_enrollment_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PAYEE_ID", payeeId);
        outState.putString("PAYEE_DISPLAY_NAME", payeeDisplayName);

        outState.putBoolean("EBILL_ENROLLMENT_KNOWN_SERVICE_ERROR", knownServiceError);
        outState.putString("EBILL_ENROLLMENT_LOADING_ERROR_MESSAGE", loadingErrorMessage);

        outState.putBoolean("EBILL_ENROLLMENT_REQUEST_STATE", requestSent);
        outState.putSerializable("EBILL_ENROLLMENT_STATE", state);

        // With no form yet the key is left out, so on restore formState becomes null and showState
        // skips restoring.
        if (form != null)
            outState.putBundle("EBILL_ENROLLMENT_BUNDLE", form.saveState());
        outState.putParcelable("EBILL_ENROLLMENT_DATA_KEY", enrollmentData);
    }

    @Override
    public void submitEnrollment(EBillEnrollmentData enrollment) {
        BillPayEBillEnrollmentRequestInfoObj enrollmentRequest = new BillPayEBillEnrollmentRequestInfoObj();
        enrollmentRequest.setEnrollmentData(enrollment);
        // A submit made while another request is outstanding is dropped, with no message to the
        // form.
        if (!requestSent) {
            startLoadingRequest(enrollmentRequest);
            requestSent = true;
        }
    }

    /**
     * LOADING leads to ERROR or IN_PROGRESS; IN_PROGRESS repeats on each server round until
     * COMPLETE, which finishes the host.
     */
    public enum EnrollmentState {
        LOADING, ERROR, IN_PROGRESS, COMPLETE;

        EnrollmentState() {
        }
    }
}
