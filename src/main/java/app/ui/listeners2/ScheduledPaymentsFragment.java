/*
 * Shows scheduled bill payments in a list with a footer total; every screen change goes through
 * showState and the LoadState values. onActivityCreated restores requestPending and loadState,
 * finds the views and only then calls showState. LOADING and REFRESH fetch only when the summary
 * is empty or its container is invalidated. handleServiceResponse rebuilds the summary and picks
 * DATA_AVAILABLE or NO_DATA, while handleErrorResponse moves to ERROR. requestPending keeps a
 * single request in flight across these paths and saved state.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.account.viewmodel.PaymentItem;
import app.account.viewmodel.ScheduledPaymentsSummary;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.p2p.ui.BaseHostFragment;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.callbacks.ServiceCallback.ResponseStatus;
import app.ui.adapters.ScheduledPaymentAdapter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ScheduleInfoObj;

/**
 * Lists the scheduled bill payments and their total
 */
public class ScheduledPaymentsFragment extends SessionFragment implements BillPayActivity.Refreshable, AdapterView.OnItemClickListener {
    public View errorView;
    public View footerView;
    public ListView listView;
    public View loadingView;
    public View noDataView;
    public final ScheduledPaymentsSummary payments;
    public ImageView tryAgainIcon;
    public TextView totalValueText;
    public LoadState loadState = LoadState.LOADING;
    /**
     * True from the moment a request is sent until a success or error response clears it. While it
     * is set, LOADING and REFRESH show the loading view without sending again.
     */
    public boolean requestPending = false;
    /**
     * Retry from the error view re-enters LOADING. That sends a new request only if the list is
     * empty or invalidated; otherwise it shows the payments already held.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScheduledPaymentsFragment.this.errorView.setVisibility(View.GONE);
            ScheduledPaymentsFragment.this.showState(LoadState.LOADING);
        }
    };

    public ScheduledPaymentsFragment() {
        // The summary reads the scheduled bill container once at construction; handleServiceResponse
        // rebuilds it later.
        ScheduledPaymentsSummary scheduledPaymentsSummary = new ScheduledPaymentsSummary(BillPayUtils.getScheduledBillContainer());
        this.payments = scheduledPaymentsSummary;
    }

    public final void showState(LoadState state) {
        this.loadState = state;
        // Branches on declaration order: 0 LOADING, 1 DATA_AVAILABLE, 2 NO_DATA, 3 REFRESH, 4
        // ERROR. LOADING and REFRESH both fall through to the shared block after the if chain.
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.listView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                // A fresh adapter is built over the current payments list on every DATA_AVAILABLE,
                // so a rebuilt summary list is picked up.
                this.listView.setAdapter(new ScheduledPaymentAdapter(this.appContext, this.payments.payments));
                this.listView.setOnItemClickListener(this);
                // The footer is added only while the list has none, so repeated DATA_AVAILABLE
                // calls reuse one footer and just update its total.
                if (this.listView.getFooterViewsCount() == 0) {
                    BaseHostFragment.FragmentHost hostActivity = this.hostActivity;
                    // The inflater comes from the host activity's system service. The footer is
                    // inflated with the list as parent but unattached, because addFooterView
                    // attaches it.
                    this.footerView = ((LayoutInflater) (hostActivity != null ? hostActivity.getSystemService("layout_inflater") : null)).inflate(R.layout.bill_pay_scheduled_payments_list_footer, this.listView, false);
                    this.totalValueText = (TextView) this.footerView.findViewById(R.id.bill_pay_scheduled_payments_total_value);
                    this.listView.addFooterView(this.footerView);
                }
                String formattedTotal = AppUtils.formatCurrency(String.valueOf(this.payments.total));
                TextView totalView = this.totalValueText;
                if (totalView != null) {
                    totalView.setText(formattedTotal);
                    String totalDescription = "";
                    if (!TextUtils.isEmpty(formattedTotal)) {
                        String currencyFormat = AppUtils.getCurrencyFormat();
                        // Moves a leading minus sign in front of the currency symbol
                        if (formattedTotal.indexOf(currencyFormat) == 1 && formattedTotal.indexOf("-") == 0) {
                            // With a currency format of "$", a total formatted as "-$12.50"
                            // becomes "$-12.50". The visible text was already set from the
                            // unadjusted string, so only the content description takes this form.
                            formattedTotal = new StringBuilder().append(currencyFormat).append("-").append(formattedTotal.substring(2)).toString();
                        }
                        // The adjusted string is formatted again and compared with "$0.00". A zero
                        // total is described with the zero_dollars string, and an empty formatted
                        // total leaves the description empty.
                        totalDescription = AppUtils.formatCurrency(formattedTotal).equals("$0.00") ? AppUtils.getStringResource(R.string.zero_dollars) : formattedTotal;
                    }
                    totalView.setContentDescription(totalDescription);
                }
                return;
            }
            if (ordinal == 2) {
                // NO_DATA and ERROR only reveal their own view; both response handlers hide the
                // loading view before calling showState.
                this.noDataView.setVisibility(View.VISIBLE);
                return;
            }
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return;
                }
                this.errorView.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.noDataView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        // If requestPending is already true, for example after it was restored from the saved
        // bundle, no second request is sent. The loading view then stays up until a response
        // handler clears the flag.
        if (this.payments.payments.isEmpty() || this.payments.isContainerInvalidated()) {
            if (!this.requestPending) {
                startNetworkRequest(new ScheduleInfoObj());
                this.requestPending = true;
                return;
            }
            return;
        }
        // Valid cached payments skip the network and go straight to DATA_AVAILABLE, which hides
        // the loading view.
        showState(LoadState.DATA_AVAILABLE);
    }

    @Override
    public void handleServiceResponse(Message message) {
        // Only arg1 2002 with the scheduled bill payments request in arg2 is handled here; any other 2002 message is dropped
        // silently.
        if (message.arg1 != 2002) {
            super.handleServiceResponse(message);
        } else if (message.arg2 == BaseRequestCreator.REQUEST_GET_SCHEDULED_BILL) {
            // Neither outcome state hides the loading view, so it is hidden here. Clearing
            // requestPending lets later refreshes fetch again.
            this.loadingView.setVisibility(View.GONE);
            this.requestPending = false;
            ScheduledPaymentsSummary summary = this.payments;
            // Rebuilds the summary in place. It stores a fresh scheduled bill container, reloads
            // the payment list from it and recomputes the total, so the adapter and footer built
            // by showState see the new values.
            summary.payments = summary.loadPayments(summary.container = BillPayUtils.getScheduledBillContainer());
            summary.total = summary.sumPaymentAmounts();
            if (this.payments.payments.isEmpty()) {
                showState(LoadState.NO_DATA);
            } else {
                showState(LoadState.DATA_AVAILABLE);
            }
        }
    }

    @Override
    public void handleErrorResponse(Message message) {
        // The pending flag is cleared before switching to ERROR, so the retry icon can send a new
        // request.
        this.loadingView.setVisibility(View.GONE);
        this.requestPending = false;
        showState(LoadState.ERROR);
        // arg2 selects the error container to look up, and arg1 becomes the ResponseStatus passed
        // to the shared error handler.
        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(message.arg2);
        ErrorResult errorResult = BankingUtils.getSingleton(BaseErrorHandler.class).handleError(ResponseStatus.fromCode(message.arg1), errorContainer);
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorResult.action) {
            isDialogShown(2);
        } else {
            ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(errorResult, null);
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            String dialogTag = ErrorDialogFragment.class.getSimpleName();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(0, errorDialog, dialogTag);
            // Container id 0 adds the dialog fragment without placing it in a view.
            // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
            // has saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            // The keys match onSaveInstanceState, so a recreated fragment resumes the same state
            // and does not resend a request that was pending.
            this.requestPending = bundle.getBoolean("SCHEDULED_PAYMENTS_REQUEST_STATE", false);
            this.loadState = (LoadState) bundle.getSerializable("SCHEDULED_PAYMENTS_DATA_STATE");
        }
        // The views must be found before showState runs, because every state touches them.
        this.loadingView = findViewSafe(R.id.scheduled_payments_loading_view);
        this.errorView = findViewSafe(R.id.scheduled_payments_error_view);
        this.noDataView = findViewSafe(R.id.scheduled_payments_no_data_view);
        this.listView = (ListView) findViewSafe(R.id.scheduled_payments_list_view);
        this.listView.setNestedScrollingEnabled(true);
        this.tryAgainIcon = (ImageView) findViewSafe(R.id.bill_pay_try_again_icon);
        this.tryAgainIcon.setOnClickListener(this.retryClickListener);
        showState(this.loadState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_scheduled_payments_layout, viewGroup, false);
        return this.rootView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PaymentItem paymentItem;
        // The position check excludes the footer row. With three payments the footer is at
        // position 3, which fails 3 < 3, so tapping the total opens nothing; a null item is
        // skipped too.
        if (position < this.payments.payments.size() && (paymentItem = this.payments.payments.get(position)) != null) {
            Intent intent = new Intent(getActivity(), BillPayPaymentDetailsActivity.class);
            intent.putExtra("PAYMENT", paymentItem.payment);
            startActivity(intent);
            SessionTracker.trackPageView(AnalyticsPage.TRACK_SCHEDULE_PAYMENT_HISTORY_DETAILS);
            // overridePendingTransition applies to the activity just started, so it has to follow
            // startActivity.
            getActivity().overridePendingTransition(R.anim.activity_right_slide_in, R.anim.activity_right_slide_out);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("SCHEDULED_PAYMENTS_REQUEST_STATE", this.requestPending);
        bundle.putSerializable("SCHEDULED_PAYMENTS_DATA_STATE", this.loadState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen re-enters REFRESH only when the container is invalidated. That
        // fetches unless a request is pending; otherwise the current view stays as it is.
        if (this.payments.isContainerInvalidated()) {
            showState(LoadState.REFRESH);
        }
    }

    @Override
    public void refresh() {
        if (this.payments.isContainerInvalidated()) {
            showState(LoadState.REFRESH);
        }
    }

    /**
     * The constant order matters because showState switches on ordinal; the saved bundle stores
     * the value by serialization.
     */
    public enum LoadState {
        LOADING,
        DATA_AVAILABLE,
        NO_DATA,
        REFRESH,
        ERROR;

        private LoadState() {
        }
    }
}
