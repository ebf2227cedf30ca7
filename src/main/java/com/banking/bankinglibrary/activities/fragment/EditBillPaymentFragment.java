/*
 * Edits an existing scheduled bill payment. On first creation it takes the payment from the host
 * intent and requests its full details. The REQUEST_GET_PAYMENT reply fills the payee, funding
 * account, amount, date and memo, locks the payee row, and requests business dates for that payee.
 * Each edit listener calls refreshUpdateButton, which enables the update button only when a field
 * differs from editModel, a snapshot of the loaded payment. schedulePayment copies the chosen
 * values into payment and sends it, and the REQUEST_EDIT_BILL_PAYMENT reply hands the updated
 * payment back to the calling activity; the payment is also kept in instance state across
 * re-creation.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayPaymentDetailsActivity;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;

import app.sso.BankingUtils;
import app.account.viewmodel.PaymentItem;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.session.AppSession;
import app.ui.listeners2.BillPayFragment;
import app.ui.listeners2.BillPayPickerItemClickListener;
import app.ui.listeners2.DateChangedListener;
import app.ui.listeners2.BillPaymentTextWatcher;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EditBillPaymentFragment extends BillPayFragment {
    public static final int DEFAULT_CODE = 0;
    /**
     * The payment being edited. schedulePayment mutates it in place, and it is what gets parcelled
     * in onSaveInstanceState, so the saved copy includes any values already sent.
     */
    public Payment payment;
    /**
     * Baseline values of the loaded payment that refreshUpdateButton compares against; it must be
     * set before refreshUpdateButton runs, because that method dereferences it.
     */
    public PaymentItem editModel;
    public View updateButton;
    /**
     * Bill id carried over from the loaded payment; schedulePayment sends it as null when it is
     * empty.
     */
    public String billId;

    @Override
    public DatePicker.OnDateChangedListener createDateChangedListener() {
        return new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Delegates to the shared date listener, then re-checks the update button so that
                // a date change alone can enable it.
                new DateChangedListener(EditBillPaymentFragment.this).onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
                refreshUpdateButton();
            }
        };
    }

    @Override
    public TextWatcher createMemoWatcher(){
        return new ValidatingTextWatcher(this);
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener(final int type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                new BillPayPickerItemClickListener(EditBillPaymentFragment.this, type).onItemClick(adapterView, view, position, id);
                // Only picker type 1001 re-checks the update button; every other type just
                // delegates to the shared listener.
                if(type == 1001) {
                    refreshUpdateButton();
                }
            }
        };
    }

    @Override
    public void schedulePayment(String fromId, String toId, String amount, Date date, String memo, String frequency) {
        payment.setFundingAccountId(fromId);
        payment.setPayeeId(toId);
        payment.setAmount(amount);
        payment.setPaymentDate(CommonUtils.formatIsoDate(date));
        // A null memo is sent as "", while an empty bill id is sent as null, so the request never
        // carries an empty bill id.
        payment.setMemo(TextUtils.isEmpty(memo) ? "" : memo);
        payment.setBillId(!TextUtils.isEmpty(billId) ? billId : null);
        startLoadingRequest(new PaymentInfoObj(payment));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The payment is saved only once it exists; on restore, a missing key leaves payment null
        // and skips all of the edit setup.
        if (payment != null) {
            outState.putParcelable("edit_bill_payment", payment);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.bindViews(rootView);
        updateButton = rootView.findViewById(R.id.update_payment_btn);
        updateButton.setBackgroundTintList(CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor()));
        // The button starts disabled and is enabled only by refreshUpdateButton once some field
        // differs from editModel.
        updateButton.setEnabled(false);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(updateClickListener);
        // Restore path: the form state and the saved payment are reused instead of fetching the
        // payment again.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            if (dateSelected) {
                showBusinessDate(CommonUtils.getBusinessDate(businessDateMillis));
            }
            // The restored payment rebuilds editModel, and the payee is found locally by id
            // without a network request.
            payment = savedInstanceState.getParcelable("edit_bill_payment");
            if(payment != null) {
                payment.getPaymentId();
                editModel = new PaymentItem(payment);
                selectedPayee = findPayeeById(editModel.payeeId);
                // The payee cannot be changed while editing, so its row is disabled and its views
                // are styled as disabled.
                toRow.setEnabled(false);
                applyDisabledStyle(payeeNameView);
                applyDisabledStyle(payeeAccountView);
                refreshUpdateButton();
                if(!TextUtils.isEmpty(editModel.billId)) {
                    billId = editModel.billId;
                }
                // On a fresh load the amount watcher is attached in the REQUEST_GET_PAYMENT reply
                // instead; this branch does the same for a restored fragment.
                amountControl.addTextChangedListener(new BillPaymentTextWatcher(this));
            }
        } else {
            // First launch: the intent must carry "PAYMENT", whose id is used to request the full
            // payment details.
            payment = (Payment) getHostIntent().getParcelableExtra("PAYMENT");
            startLoadingRequest(new GetPaymentInfoObj(payment.getPaymentId()));
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back and Home finish the host and return false without passing the event to the base
        // class.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                finishHost();
                return false;
            default:
                break;
        }
        return super.handleKeyEvent(keyCode, keyEvent);
    }

    @Override
    public void handleServiceResponse(Message msg) {
        // onDone runs for every response, including those handed to the base class.
        onDone();
        // Only arg1 2002 is handled here; every other value goes to the base class unchanged.
        if (msg.arg1 != 2002) {
            super.handleServiceResponse(msg);
            return;
        }
        String loadedPayeeId;
        FundingAccount account;
        switch (msg.arg2) {
            case BaseRequestCreator.REQUEST_FUNDINGACC: {
                if (hasFundingAccounts()) {
                    loadFundingAccounts();
                    selectDefaultAccount();
                }
                break;
            }
            //editpayment loaded
            case BaseRequestCreator.REQUEST_GET_PAYMENT: {
                // The loaded payment is read from the shared confirmation container, not from the
                // message.
                SchedulePaymentConfirmationDataContainer container = BillPayUtils.getSchedulePaymentConfirmationContainer();
                if (container != null && container.getPayment() != null) {
                    Payment loadedPayment = container.getPayment();
                    this.payment = loadedPayment;
                    if(loadedPayment != null) {
                        loadedPayment.getPaymentId();
                        editModel = new PaymentItem(this.payment);
                        loadedPayeeId = editModel.payeeId;
                        Payee payee = null;
                        // Linear search of the session's unfiltered payee list, where the first id
                        // match wins. If nothing matches, payee stays null, so no payee is set and
                        // no business-date request is made.
                        if(!TextUtils.isEmpty(loadedPayeeId)) {
                            PayeeDataContainer payeeContainer = (PayeeDataContainer) AppSession.getInstance().dataContainers.get(PayeeDataContainer.class.getName());
                            if(payeeContainer != null ) {
                                List<Payee> unfilteredPayees = payeeContainer.getUnfilteredPayees();
                                if(unfilteredPayees != null && !unfilteredPayees.isEmpty()) {
                                    Iterator<Payee> iterator = unfilteredPayees.iterator();
                                    while(iterator.hasNext()) {
                                        Payee candidatePayee = iterator.next();
                                        if (loadedPayeeId.equals(candidatePayee.getPayeeId())) {
                                            payee = candidatePayee;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        selectedPayee = payee;
                        if (selectedPayee != null) {
                            setPayee(selectedPayee);
                            // Setting dateSelected here makes a later restore re-show the business
                            // date.
                            dateSelected = true;
                            String payeeId = selectedPayee.getPayeeId();
                            startLoadingRequest(buildBusinessDateRequest(payeeId, AppSession.getInstance()));
                        }
                        // The payee row is locked whether or not a matching payee was found.
                        toRow.setEnabled(false);
                        applyDisabledStyle(payeeNameView);
                        applyDisabledStyle(payeeAccountView);
                        applyDisabledStyle((TextView) findViewSafe(R.id.bill_pay_to_label));
                        //set fundng account
                        account = findAccountById(editModel.fundingAccountId);
                        selectedAccount = account;
                        if (selectedAccount != null) {
                            setFundingAccount(account);
                        } else {
                            account = getDefaultAccount();
                            setFundingAccount(account);
                        }
                        // The amount is preset before the watcher is attached, so the preset
                        // itself does not fire the watcher; the memo below follows the same order.
                        presetAmount(editModel.getFormattedAmount());
                        amountControl.addTextChangedListener(new BillPaymentTextWatcher(this));

                        dateRow.setVisibility(View.VISIBLE);
                        dateInfoView.setVisibility(View.GONE);
                        String dateText = editModel.getFormattedPaymentDate();
                        dateView.setText(dateText);
                        // businessDateMillis is set to the payment's own date, so
                        // refreshUpdateButton initially sees no date change.
                        businessDateMillis = CommonUtils.parseIsoDate(editModel.paymentDate).getTime();
                        if (!TextUtils.isEmpty(editModel.memo)) {
                            String memo = editModel.getMemoText();
                            memoEntry.setText(memo);
                            memoEntry.addTextChangedListener(new ValidatingTextWatcher(this));
                        }
                        if (!TextUtils.isEmpty(editModel.billId)) {
                            billId = editModel.billId;
                        }
                        // With every field matching editModel, the button stays disabled until the
                        // user changes something.
                        refreshUpdateButton();
                    }
                }
                break;
            }
            case BaseRequestCreator.REQUEST_EDIT_BILL_PAYMENT: {
                SessionTracker.trackEvents(AnalyticsEvent.EDIT_BILL_PAYMENT);
                // After a successful edit, the cached scheduled bills are invalidated. Result 205
                // with the updated payment is returned only when the container holds a payment;
                // otherwise the screen stays open.
                BillPayUtils.invalidateScheduledBills();
                SchedulePaymentConfirmationDataContainer container = BillPayUtils.getSchedulePaymentConfirmationContainer();
                if (container != null && container.getPayment() != null) {
                    Payment updatedPayment = container.getPayment();
                    Intent paymentDetailsIntent = new Intent(getActivity(), BillPayPaymentDetailsActivity.class);
                    paymentDetailsIntent.putExtra("PAYMENT", updatedPayment);
                    getActivity().setResult(205, paymentDetailsIntent);
                    finishHost();
                }
                break;
            }
        }
    }

    /**
     * Enables the button when any of payee id, funding account id, date, formatted amount or memo
     * differs from editModel. A null payee or account is compared as "", so a loaded non-empty id
     * counts as changed. For example, typing memo "rent" over an empty original enables the
     * button, and deleting it again disables it.
     */
    public final void refreshUpdateButton() {
        View updateBtn = this.updateButton;
        FundingAccount fundingAccount = selectedAccount;
        Payee payee = selectedPayee;
        String amount = AppUtils.formatCurrency(amountControl.getText().toString());
        String memo = memoEntry.getText().toString();
        long paymentDate = CommonUtils.parseIsoDate(editModel.paymentDate).getTime();
        updateBtn.setEnabled((!editModel.payeeId.equals(payee != null ? payee.getPayeeId() : ""))
                || !editModel.fundingAccountId.equals(fundingAccount != null ? fundingAccount.getFundingAccId() : "")
                || (paymentDate != businessDateMillis)
                || !editModel.getFormattedAmount().equals(amount)
                || !editModel.getMemoText().equals(memo));
    }

    /**
     * The click only validates the form and opens the confirmation dialog; nothing is sent from
     * here.
     */
    public View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (validatePayment()) {
                startActivityForResultWithCaller(DIALOG_BILL_PAY_TRANSACTION_CONFIRM);
            }
        }
    };

}
