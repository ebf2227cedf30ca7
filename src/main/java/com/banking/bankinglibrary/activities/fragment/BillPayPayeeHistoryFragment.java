/*
 * Shows the payment history for one payee named by the host intent, switching among four panels:
 * loading, empty, list and error. On creation it reuses the shared history cache when the cache's
 * payee id matches; otherwise it sends a history request. The response arrives in
 * handleServiceResponse, which reads the same cache again and either shows the list or hands off
 * to handleErrorResponse. requestPending and isErrorState are saved across recreation, so a
 * restored fragment does not send a second request while one is outstanding. A NameHolder event on
 * the bus opens the details screen for the payment id it carries.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeePaymentHistoryInfoObj;

import app.ui.adapters.PayeeHistoryAdapter;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.p2p.ui.SessionFragment;
import app.account.viewmodel.PaymentItem;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import j.e.j.h.errorhandler.BaseErrorHandler;
import app.sso.BankingUtils;
import app.session.AppSession;
import app.callbacks.ServiceCallback.ResponseStatus;
import model.NameHolder;

import java.util.ArrayList;
import java.util.List;

public class BillPayPayeeHistoryFragment extends SessionFragment {
    public View historyLayout;
    public View noHistoryLayout;
    public View loadingPanel;
    public View errorLayout;
    public RecyclerView historyList;

    /**
     * True from the moment a history request is sent until any service response arrives.
     * requestHistory will not send again while it is set, and restoring it from saved state keeps
     * a recreated fragment from sending a duplicate.
     */
    public boolean requestPending;

    /**
     * Set when the payee id is missing or the error panel has been shown. While it is true,
     * onActivityCreated shows the error panel instead of using the cache or sending a request.
     */
    public boolean isErrorState;

    /**
     * Read from the host intent. An empty value forces the error state, and the retry listener
     * then does nothing.
     */
    public String payeeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.bill_pay_payee_history_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The four panel fields must be set before requestHistory, showHistory or showErrorState
        // runs, because each of those methods toggles every one of these views.
        historyLayout = findViewSafe(R.id.history_layout);
        noHistoryLayout = findViewSafe(R.id.no_payee_history_layout);
        loadingPanel = findViewSafe(R.id.payee_history_loading_panel);
        errorLayout = findViewSafe(R.id.payee_history_error_layout);
        historyList = (RecyclerView) findViewSafe(R.id.history_list);

        TextView zeroStateTextView = (TextView) findViewSafe(R.id.bill_pay_zero_state_text);
        zeroStateTextView.setText(AppUtils.getString(R.string.bill_pay_no_payment_history));

        TextView errorStateTextView = (TextView) findViewSafe(R.id.bill_pay_error_state_text);
        errorStateTextView.setText(AppUtils.getString(R.string.bill_pay_payment_history_load_error));

        findViewSafe(R.id.bill_pay_try_again_icon).setOnClickListener(retryClickListener);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_PAYEE_PAYMENT_HISTORY);

        Intent intent = getHostIntent();

        // A missing or empty display name hides the header instead of showing blank text.
        String payeeName = intent.getExtras().getString("PAYEE_DISPLAY_NAME", "");
        TextView payeeNameView = (TextView) findViewSafe(R.id.bill_pay_payee_header_text);
        if (!TextUtils.isEmpty(payeeName)) {
            payeeNameView.setText(payeeName);
        } else {
            payeeNameView.setVisibility(View.GONE);
        }

        payeeId = intent.getExtras().getString("PAYEE_ID", "");
        // The saved flags are read only when a payee id is present. Without an id the fragment
        // goes straight to the error state, whatever was saved.
        if (!TextUtils.isEmpty(payeeId)) {
            isErrorState = false;
            requestPending = false;
            if (savedInstanceState != null) {
                isErrorState = savedInstanceState.getBoolean("IS_ERROR_STATE", false);
                requestPending = savedInstanceState.getBoolean("ON_GOING_REQUEST_ID", false);
            }
        } else {
            isErrorState = true;
        }

        // The shared container holds one payee's history, so it is reused only for a matching id.
        // For example, a cached container for payee A opened for payee B triggers a new request.
        // Reusing the cache clears requestPending, because no response is needed.
        if (!isErrorState) {
            BillPayPayeeHistoryDataContainer container = BillPayUtils.getBillPayPayeeHistoryContainer();
            if ((container != null) && payeeId.equals(container.getPayeeId())) {
                requestPending = false;
                showHistory(toPayeeItems(container));
            } else {
                requestHistory(payeeId);
            }
        } else {
            showErrorState();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read back in onActivityCreated.
        bundle.putBoolean("IS_ERROR_STATE", isErrorState);
        bundle.putBoolean("ON_GOING_REQUEST_ID", requestPending);
    }

    @Override
    public void onStart() {
        // The subscriber is registered only between onStart and onStop, so onPaymentDetailsRequest
        // is delivered only while the fragment is started.
        AppUtils.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        AppUtils.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back closes the host and returns false, so the key is reported as not consumed. All
        // other keys go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            return false;
        } else {
            return super.handleKeyEvent(keyCode, event);
        }
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onPaymentDetailsRequest(NameHolder nameHolder) {
        String paymentId = nameHolder.name;
        if (!TextUtils.isEmpty(paymentId)) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_PAYEE_PAYMENT_HISTORY_DETAILS);
            BillPayPayeeHistoryDataContainer paymentHistory = BillPayUtils.getBillPayPayeeHistoryContainer();
            if (paymentHistory != null) {
                Payment payment = paymentHistory.findPaymentById(paymentId);
                Intent intent = new Intent(getActivity(), BillPayPaymentDetailsActivity.class);
                intent.putExtra("PAYMENT", payment);
                startActivity(intent);
            }
            getActivity().overridePendingTransition(R.anim.activity_right_slide_in, R.anim.activity_right_slide_out);
        }
    }

    @Override
    public void handleServiceResponse(Message message) {
        // Any response, success or failure, ends the pending request, so a later retry can send
        // again.
        requestPending = false;
        switch (message.arg1) {
            // 2002 is the success path. The result is read from the shared cache, not from the
            // message. A cache that is missing or belongs to another payee is handled as a
            // failure, so the history screen never shows another payee's payments.
            case 2002:
                BillPayPayeeHistoryDataContainer container = BillPayUtils.getBillPayPayeeHistoryContainer();
                if ((container != null) && payeeId.equals(container.getPayeeId())) {
                    showHistory(toPayeeItems(container));
                } else {
                    handleErrorResponse(message);
                }
                break;
            default:
                super.handleServiceResponse(message);
                break;
        }
    }

    /**
     * Failure path. Session timeout gets its own dialog. Anything else shows the error panel, and
     * the error dialog is skipped only when a container exists and the request is REQUEST_BILL_PAY_PAYEE_HISTORY.
     */
    @Override
    public void handleErrorResponse(Message message) {
        // arg2 carries the request type, used to look up stored error details. arg1 carries the
        // response status code.
        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(message.arg2);
        BaseErrorHandler errorHandler = BankingUtils.getService(BaseErrorHandler.class);
        ErrorResult errorResult =
                errorHandler.handleError(ResponseStatus.fromCode(message.arg1), errorContainer);
        ErrorResult.ErrorAction errorAction = errorResult.action;
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorAction) {
            isDialogShown(2);
        } else {
            showErrorState();
            if ((errorContainer == null) || (BaseRequestCreator.REQUEST_BILL_PAY_PAYEE_HISTORY != message.arg2)) {
                ErrorDialogFragment errorFragment =
                        ErrorDialogFragment.newInstance(errorResult, null);
                errorFragment.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Sends at most one history request at a time; when one is already pending, the call only
     * brings the loading panel back. The second check is true whenever the first block ran, so the
     * loading panel is shown in both cases.
     */
    public final void requestHistory(String payeeId) {
        if (!requestPending) {
            BillPayPayeePaymentHistoryInfoObj historyRequest = new BillPayPayeePaymentHistoryInfoObj();
            historyRequest.setPriority(1);
            historyRequest.setPayeeId(payeeId);
            requestPending = true;
            startNetworkRequest(historyRequest);
        }
        if (requestPending) {
            loadingPanel.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All four panels are hidden first. Then exactly one of the empty panel or the list panel is
     * made visible, depending on whether the list has any items.
     */
    public final void showHistory(List<PaymentItem> payments) {
        loadingPanel.setVisibility(View.GONE);
        noHistoryLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        if (payments.isEmpty()) {
            noHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            PayeeHistoryAdapter adapter = new PayeeHistoryAdapter(getActivity(), payments);
            historyList.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            historyList.setLayoutManager(linearLayoutManager);
            // The divider orientation follows the layout manager, which is vertical by default.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    historyList.getContext(), linearLayoutManager.getOrientation());
            historyList.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Wraps each cached Payment in a PaymentItem, in container order, with the list pre-sized to
     * the payment count.
     */
    public final List<PaymentItem> toPayeeItems(BillPayPayeeHistoryDataContainer container) {
        List<PaymentItem> payeeItems =
                new ArrayList<PaymentItem>(container.getPaymentList().size());
        for (Payment payment : container.getPaymentList()) {
            payeeItems.add(new PaymentItem(payment));
        }
        return payeeItems;
    }

    /**
     * Also records isErrorState, so the error panel survives recreation through
     * onSaveInstanceState.
     */
    public final void showErrorState() {
        loadingPanel.setVisibility(View.GONE);
        noHistoryLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        isErrorState = true;
    }

    /**
     * Retry clears the error flag and resends for the same payee. With no payee id it does
     * nothing, and the error panel stays visible.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(payeeId)) {
                isErrorState = false;
                requestHistory(payeeId);
            }
        }
    };
}
