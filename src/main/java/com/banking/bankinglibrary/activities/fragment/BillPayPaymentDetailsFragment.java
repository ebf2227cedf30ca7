/*
 * Shows the details of one bill payment, taken from saved state or from the host intent, and lets
 * a scheduled payment be edited or cancelled. showPaymentDetails fills labelled rows from a
 * PaymentItem built from the payment. When the payment has a bill id, it either reuses a cached
 * e-bill whose bill id matches or sends an e-bill request; that response lands in
 * handleServiceResponse. Cancel goes through a confirmation dialog and then onConfirmationEvent,
 * which sends the cancel request; a successful cancel clears cached bill lists and closes the
 * screen. Edit starts the edit screen for a result, and a returned payment replaces the one shown.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayEditPaymentActivity;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BillPayEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayGetEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;

import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import j.e.j.h.errorhandler.BaseErrorHandler;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;
import app.account.viewmodel.EBillSummary;
import app.account.viewmodel.PaymentItem;
import app.ebill.enrollment.DeliveryMethod;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.callbacks.ServiceCallback.ResponseStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillPayPaymentDetailsFragment extends SessionFragment {

    public static final int EMPTY_CODE = 0;

    public View loadingSpinner;
    public View displayLayout;
    public View errorLayout;

    /**
     * payment is the parcelable passed to and from other screens. paymentView is the display model
     * built from it and must be rebuilt whenever payment changes, as onActivityResult does.
     */
    public Payment payment;
    public PaymentItem paymentView;

    /**
     * Set while an e-bill request is outstanding, so showPaymentDetails does not send a second
     * one. Any service response clears it.
     */
    public boolean requestPending;

    public boolean isErrorState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.bill_pay_payment_details_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved payment takes precedence over the intent extra, so a payment replaced by the
        // edit screen survives recreation.
        if (savedInstanceState != null) {
            payment = savedInstanceState.getParcelable("PAYMENT");
        } else {
            payment = getHostIntent().getParcelableExtra("PAYMENT");
        }

        // The views are looked up before the null check, so these fields are set even when no
        // payment is available.
        loadingSpinner = findViewSafe(R.id.ebill_loading_spinner);
        displayLayout = findViewSafe(R.id.ebill_display_layout);
        errorLayout = findViewSafe(R.id.ebill_error);

        // With no payment, nothing is filled in, and the flags and paymentView keep their
        // defaults.
        if (payment == null) {
            return;
        }

        isErrorState = false;
        requestPending = false;
        if (savedInstanceState != null) {
            isErrorState = savedInstanceState.getBoolean("IS_ERROR_STATE", false);
            requestPending = savedInstanceState.getBoolean("ON_GOING_REQUEST_ID", false);
        }

        // paymentView must exist before showPaymentDetails runs, because that method reads it
        // throughout. Passing the saved state lets it decide whether it may start an e-bill
        // request.
        paymentView = new PaymentItem(payment);
        showPaymentDetails(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the edit screen returns the updated payment with this result code
        if (resultCode == 205) {
            Payment updatedPayment = data.getParcelableExtra("PAYMENT");
            payment = updatedPayment;
            if (updatedPayment != null) {
                paymentView = new PaymentItem(updatedPayment);
                // Passing null lets showPaymentDetails send an e-bill request when the updated
                // payment's bill is not already cached.
                showPaymentDetails(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys must match those read back in onActivityCreated. The payment itself is saved,
        // so an edited payment is kept.
        bundle.putParcelable("PAYMENT", payment);
        bundle.putBoolean("IS_ERROR_STATE", isErrorState);
        bundle.putBoolean("ON_GOING_REQUEST_ID", requestPending);
    }

    @Override
    public void onStart() {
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
        // Back closes the host through the override below and returns false, so the key is
        // reported as not consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            return false;
        } else {
            return super.handleKeyEvent(keyCode, event);
        }
    }

    /**
     * Every close from this screen, including the one after a successful cancel, gets the same
     * left-slide transition.
     */
    @Override
    public void finishHost() {
        super.finishHost();
        getActivity().overridePendingTransition(R.anim.activity_left_slide_out, R.anim.activity_left_slide_in);
    }

    /**
     * Receives every DialogConfirmationEvent posted while the fragment is registered. It cancels
     * the payment currently shown, identified by paymentView's payment id, and the cancel branch
     * of handleServiceResponse handles the success.
     */
    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent confirmationEvent) {
        CancelPaymentInfoObj cancelRequest = new CancelPaymentInfoObj();
        cancelRequest.setPayment(paymentView.paymentId);
        startLoadingRequest(cancelRequest);
    }

    /**
     * The dialog gets a DialogConfirmationEvent for the yes button and null for no.
     * onConfirmationEvent is the subscriber for that event type.
     */
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            MultiButtonConfirmationDialogFragment cancelPaymentDialog =
                    MultiButtonConfirmationDialogFragment.newInstance(
                            AppUtils.getString(R.string.bill_pay_cancel_confirmation_title),
                            AppUtils.getString(R.string.bill_pay_cancel_confirmation),
                            AppUtils.getString(R.string.AlertButton_Yes), new DialogConfirmationEvent(),
                            AppUtils.getString(R.string.AlertButton_No), null);
            cancelPaymentDialog.show(fragmentManager,
                    BillPayPaymentDetailsFragment.this.getClass().getName());
        }
    };

    /**
     * 205 is used as the request code here and is also the result code that onActivityResult
     * checks for an updated payment.
     */
    public View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent editPaymentIntent = new Intent(getHostContext(), BillPayEditPaymentActivity.class);
            editPaymentIntent.putExtra("PAYMENT", payment);
            startActivityForResult(editPaymentIntent, 205);
        }
    };

    /**
     * Success code 2002 is told apart by arg2. REQUEST_BILL_PAY_GET_EBILL is the e-bill load: a container whose bill id
     * differs from this payment's is handled as a failure. REQUEST_CANCEL_PAYMENT is the cancel: cached scheduled
     * bills, and unpaid bills when this payment had a bill, are cleared so other screens reload
     * them. Then the screen closes.
     */
    @Override
    public void handleServiceResponse(Message message) {
        requestPending = false; // request finish

        switch (message.arg1) {
            case 2002:
                int requestType = message.arg2;
                if (BaseRequestCreator.REQUEST_BILL_PAY_GET_EBILL == requestType) {
                    BillPayEBillDataContainer container =
                            BillPayUtils.getBillPayEBillContainer();
                    // TextUtils.equals compares the ids without throwing on null. A cached e-bill
                    // for a different bill is treated as a failure, so the wrong bill is never
                    // shown.
                    if ((container != null) && (container.getEBill() != null) &&
                            TextUtils.equals(payment.getBillId(),
                                    container.getEBill().getBillId())) {
                        showEBill(container.getEBill());
                    } else {
                        // deliver same error as failure.
                        handleErrorResponse(message);
                    }
                } else if (BaseRequestCreator.REQUEST_CANCEL_PAYMENT == requestType) {
                    onDone();
                    BillPayUtils.invalidateScheduledBills();
                    if (!TextUtils.isEmpty(paymentView.billId)) {
                        BillPayUtils.invalidateUnpaidBills();
                    }
                    finishHost();
                }
                break;
            default:
                super.handleServiceResponse(message);
                break;
        }
    }

    /**
     * Failures are routed by the request type in arg2, after session timeout is checked first. An
     * e-bill failure swaps the e-bill section to its error panel without a dialog. Any other
     * failure, such as a cancel, shows the error dialog and leaves the details on screen.
     */
    @Override
    public void handleErrorResponse(Message message) {
        onDone();
        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(message.arg2);
        BaseErrorHandler errorHandler = BankingUtils.getService(BaseErrorHandler.class);
        ErrorResult errorResult =
                errorHandler.handleError(ResponseStatus.fromCode(message.arg1), errorContainer);
        ErrorResult.ErrorAction errorAction = errorResult.action;
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorAction) {
            isDialogShown(2);
        } else {
            if (BaseRequestCreator.REQUEST_BILL_PAY_GET_EBILL == message.arg2) {
                loadingSpinner.setVisibility(View.GONE);
                displayLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                ErrorDialogFragment errorFragment =
                        ErrorDialogFragment.newInstance(errorResult, null);
                errorFragment.show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Sets a text view and toggles a separate label view. An empty value hides only the label and
     * leaves the text unchanged. Callers here pass the same id for both, so the text view itself
     * is shown or hidden.
     */
    public final void setRowValue(int textViewId, int labelViewId, String cellValue) {
        TextView row = (TextView) findViewSafe(textViewId);
        View label = findViewSafe(labelViewId);
        if (!TextUtils.isEmpty(cellValue)) {
            row.setText(cellValue);
            row.setContentDescription(cellValue);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Like setRowValue, but the text view itself is shown for a non-empty value and hidden for an
     * empty one.
     */
    public final void setTextRowValue(int textViewId, String cellValue) {
        TextView row = (TextView) findViewSafe(textViewId);
        if (!TextUtils.isEmpty(cellValue)) {
            row.setText(cellValue);
            row.setContentDescription(cellValue);
            row.setVisibility(View.VISIBLE);
        } else {
            row.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a reusable row layout through its bpd_row_label and bpd_row_value children. labelId is
     * a string resource, not a view id. A missing row view is skipped, and an empty value hides
     * the row.
     */
    public final void setDetailRow(int viewId, int labelId, String cellValue) {
        View row = findViewSafe(viewId);
        if (row != null) {
            if (!TextUtils.isEmpty(cellValue)) {
                row.setVisibility(View.VISIBLE);
                TextView label =
                        (TextView) row.findViewById(R.id.bpd_row_label);
                TextView value =
                        (TextView) row.findViewById(R.id.bpd_row_value);
                String labelText = AppUtils.getString(labelId);
                label.setText(labelText);
                label.setContentDescription(labelText);
                value.setText(cellValue);
                value.setContentDescription(cellValue);
            } else {
                row.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header, the detail rows, the check address, the memo, the e-bill section and the
     * action buttons, in that order. savedInstanceState is consulted only to decide whether a
     * missing e-bill may be requested.
     */
    public final void showPaymentDetails(final Bundle savedInstanceState) {
        String payeeRowName;
        // With a masked account number, the header combines payee name and number through the
        // top-line format string; without one it is just the payee name.
        if (TextUtils.isEmpty(paymentView.getMaskedAccountNumber())) {
            payeeRowName = paymentView.payeeName;
        } else {
            payeeRowName = AppUtils.getFormattedString(R.string.bill_pay_payment_details_top_line,
                    paymentView.payeeName,
                    paymentView.getMaskedAccountNumber());
        }
        setRowValue(R.id.payee_name, R.id.payee_name, payeeRowName);

        // For an unknown status, the delivery-method header and the type row below are not touched
        // and keep whatever the layout defines.
        if (!paymentView.isUnknownStatus()) {
            setRowValue(R.id.payment_delivery_method_header,
                    R.id.payment_delivery_method_header,
                    paymentView.paymentMethodDescription);
        }

        setDetailRow(R.id.payment_to_layout,
                R.string.bill_pay_payment_details_to_label,
                paymentView.payeeName);

        setRowValue(R.id.payment_account_number,
                R.id.payment_account_number,
                paymentView.getMaskedAccountNumber());

        // From
        setDetailRow(R.id.payment_from_layout,
                R.string.bill_pay_payment_details_from_label,
                paymentView.accountNickname);

        // Deliver on
        int dateRowLabel = R.string.bill_pay_payment_details_delivered_on_label;
        // The label depends on the bill pay model and on completion. A SEND_ON model gives the
        // sent_on label for a COMPLETED payment and the send_on label otherwise. Any other model
        // gives delivered_on or deliver_on. With no date the default label is kept, but
        // setDetailRow hides the empty row anyway.
        if (!TextUtils.isEmpty(paymentView.getFormattedPaymentDate())) {
            PaymentItem.PaymentStatus paymentStatus = BillPayUtils.toPaymentStatus(payment);
            if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == CommonUtils.getBillPayPaymentModel()) {
                dateRowLabel = (PaymentItem.PaymentStatus.COMPLETED == paymentStatus) ?
                        R.string.bill_pay_payment_details_sent_on_label :
                        R.string.bill_pay_payment_details_send_on_label;
            } else {
                dateRowLabel = (PaymentItem.PaymentStatus.COMPLETED == paymentStatus) ?
                        R.string.bill_pay_payment_details_delivered_on_label :
                        R.string.bill_pay_payment_details_deliver_on_label;
            }
        }

        setDetailRow(R.id.payment_deliver_on_layout,
                dateRowLabel,
                paymentView.getFormattedPaymentDate());

        // Amount
        setDetailRow(R.id.payment_amount_layout,
                R.string.bill_pay_payment_details_amount_label,
                paymentView.getFormattedAmount());
        setDetailRow(R.id.payment_confirmation_number_layout,
                R.string.bill_pay_payment_details_confirmation_number_label,
                paymentView.confirmationNumber);

        // Status
        setDetailRow(R.id.payment_status_layout,
                R.string.bill_pay_payment_details_status_label,
                paymentView.statusText);

        // Type
        if (!paymentView.isUnknownStatus()) {
            setDetailRow(R.id.payment_type_layout,
                    R.string.bill_pay_payment_details_type_label,
                    paymentView.deliveryMethodDescription);
        }
        final Payment currentPayment = this.payment;
        Map<String, String> stateCodesByName =
                BillPayUtils.usPostalStateCodesByStateName;
        boolean isPayByCheck;
        DeliveryMethod overnightCheck = DeliveryMethod.OVERNIGHT_CHECK;
        DeliveryMethod deliveryMethod;
        // The delivery method string is mapped to the enum. A null name makes valueOf throw
        // NullPointerException and an unrecognised name throws IllegalArgumentException; both
        // become UNKNOWN.
        if (currentPayment == null) {
            deliveryMethod = DeliveryMethod.UNKNOWN;
        } else {
            try {
                deliveryMethod = DeliveryMethod.valueOf(currentPayment.getDeliveryMethod());
            } catch (IllegalArgumentException e) {
                deliveryMethod = DeliveryMethod.UNKNOWN;
            } catch (NullPointerException ne) {
                deliveryMethod = DeliveryMethod.UNKNOWN;
            }
        }
        isPayByCheck = (overnightCheck == deliveryMethod);
        // The mailing address is shown only for overnight checks that have an address. The
        // location row joins city, state and postal code through one format string.
        if (isPayByCheck && (paymentView.address != null)) {
            findViewSafe(R.id.payment_check_address_layout).setVisibility(View.VISIBLE);
            setTextRowValue(R.id.payment_check_address_row_one,
                    (paymentView.address != null) ? paymentView.address.getAddress1() : "");
            setTextRowValue(R.id.payment_check_address_row_two,
                    (paymentView.address != null) ? paymentView.address.getAddress2() : "");
            setTextRowValue(R.id.payment_check_address_row_location,
                    AppUtils.getFormattedString(R.string.bill_pay_payment_details_address_location,
                            paymentView.address.getCity(),
                            paymentView.address.getState(),
                            paymentView.address.getPostalCode()));
            setTextRowValue(R.id.payment_check_address_row_country,
                    (paymentView.address != null) ? paymentView.address.getCountry() : "");
        }

        View memoLayout = findViewSafe(R.id.payment_memo_layout);
        // Visibility depends on the raw memo, while the text shown comes from getMemoText.
        if (!TextUtils.isEmpty(paymentView.memo)) {
            memoLayout.setVisibility(View.VISIBLE);
            TextView paymentMemoText =
                    (TextView) findViewSafe(R.id.payment_memo_text);
            String memoText = paymentView.getMemoText();
            paymentMemoText.setText(memoText);
            paymentMemoText.setContentDescription(memoText);
        } else {
            memoLayout.setVisibility(View.GONE);
        }

        // Only payments tied to a bill show the e-bill section. A cached e-bill with a matching
        // bill id is shown directly. Otherwise a fresh start shows the spinner and sends at most
        // one request, while a recreated fragment shows the error panel instead of requesting
        // again.
        if (!TextUtils.isEmpty(paymentView.billId)) {
            View eBillLayout = findViewSafe(R.id.ebill_information_layout);
            eBillLayout.setVisibility(View.VISIBLE);
            BillPayEBillDataContainer container =
                    BillPayUtils.getBillPayEBillContainer();
            if ((container != null) && (container.getEBill() != null) &&
                    container.getEBill().getBillId().equals(payment.getBillId())) {
                showEBill(container.getEBill());
            } else {
                if (savedInstanceState == null) {
                    String billId = paymentView.billId;
                    loadingSpinner.setVisibility(View.VISIBLE);
                    displayLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    if (!requestPending) {
                        BillPayBaseInfoObj eBillRequest =
                                new BillPayGetEBillInfoObj(billId);
                        eBillRequest.setPriority(1);
                        requestPending = true;
                        startNetworkRequest(eBillRequest);
                    }
                } else {
                    loadingSpinner.setVisibility(View.GONE);
                    displayLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only SCHEDULED payments get the cancel and edit buttons. For other statuses, the buttons
        // keep the visibility the layout gives them.
        if (paymentView.status == PaymentItem.PaymentStatus.SCHEDULED) {
            View cancelButton = findViewSafe(R.id.bill_pay_details_cancel_button);
            if (cancelButton != null) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(cancelClickListener);
            }
        }

        if (paymentView.status == PaymentItem.PaymentStatus.SCHEDULED) {
            View editPaymentButton = findViewSafe(R.id.edit_payment_btn);
            // The edit button is tinted with the configured button colour before it is shown.
            ColorStateList colorStateList =
                    CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor());
            editPaymentButton.setBackgroundTintList(colorStateList);
            editPaymentButton.setVisibility(View.VISIBLE);
            editPaymentButton.setOnClickListener(editClickListener);
        }

    }

    /**
     * Switches the e-bill section from spinner or error to its content and fills four rows. The
     * amounts are currency-formatted only when present, and empty values hide their rows through
     * setDetailRow. The due date and the received date go through the same date formatter.
     */
    public final void showEBill(EBill eBill) {
        List<String> statusIds = new ArrayList<String>();

        String receivedDate = eBill.getReceivedDate();
        String billId = eBill.getBillId();
        String paymentStatus = eBill.getPaymentStatus();
        String dueDateString = eBill.getDueDate();
        String minDueString = eBill.getMinDueAmount();
        String totalDueString = eBill.getDueAmount();
        String vendorName = eBill.getPayeeName();
        loadingSpinner.setVisibility(View.GONE);
        displayLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        setDetailRow(R.id.ebill_total_layout,
                R.string.bill_pay_payment_details_total_label,
                (!TextUtils.isEmpty(totalDueString) ?
                        AppUtils.formatCurrency(totalDueString) : ""));
        setDetailRow(R.id.ebil_min_due_layout,
                R.string.bill_pay_payment_details_min_due_label,
                (!TextUtils.isEmpty(minDueString) ? AppUtils.formatCurrency(minDueString) : ""));

        setDetailRow(R.id.ebill_due_date_layout,
                R.string.bill_pay_payment_details_due_date_label, EBillSummary.formatReceivedDate(dueDateString));
        setDetailRow(R.id.ebill_date_received_layout,
                R.string.bill_pay_payment_details_date_received_label, EBillSummary.formatReceivedDate(receivedDate));
    }

}
