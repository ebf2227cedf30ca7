/*
 * Drives a bill-payment form: the user picks a payee, a funding account, an amount and a date,
 * confirms, and the fragment starts a schedule-payment request. Payees and funding accounts come
 * from data containers cached in AppSession, and each row opens one shared bottom-sheet picker.
 * DateChangedListener writes the chosen day into businessDateMillis, and showBusinessDate then
 * renders it. validatePayment checks the fields in order and opens the first one that is missing;
 * the confirm dialog from createDialog sets payeeInfo, accountInfo and dateInfo, which
 * submitPayment then reads. bindViews must run before anything touches the view fields, and form
 * state survives recreation through onSaveInstanceState and restoreState.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.BannerLayout;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BusinessDateInfoObj;
import com.banking.bankinglibrary.model.request.beans.FundingAccountsInfoObj;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.p2p.ui.SessionFragment;
import app.ui.widget.BillPayDateDialog;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.PickerViewFactory;
import app.session.AppSession;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.sso.BankingUtils;
import app.account.viewmodel.BusinessDateFormatter;
import app.account.viewmodel.EBillSummary;
import app.account.viewmodel.FundingAccountItem;
import app.account.viewmodel.ManualItem;
import app.account.viewmodel.PayeeItem;
import app.callbacks.ServiceCallback;
import billpay.confirmation.option.PaymentOptionInfo;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;

/**
 * Selection state and cached views are public fields, so helper listeners in this package, such as
 * DateChangedListener, read and write them directly.
 */
public class BillPayFragment extends SessionFragment {

    public BannerLayout bannerLayout;
    /**
     * Set true by showBusinessDate, and carried through saved state.
     */
    public boolean dateSelected;
    /**
     * True once amountControl shows an amount, after a tap on the amount row or presetAmount;
     * validatePayment requires it before it compares the value, and resetForm clears it.
     */
    public boolean amountEntered;
    /**
     * When true, the amount row opens the eBill amount picker instead of the keyboard, and
     * submitPayment attaches the bill id of eBill.
     */
    public boolean eBillPayment = false;
    public EBill eBill;

    /**
     * Read from the session's FundingAccountDataContainer; stays null until loadFundingAccounts
     * finds one.
     */
    public List<FundingAccount> accounts;
    /**
     * Read from the session's PayeeDataContainer in onActivityCreated; null when none is cached.
     */
    public List<Payee> payees;

    public FundingAccount selectedAccount;
    public Payee selectedPayee;

    /**
     * Local-midnight millis of the picked day, used as the key for CommonUtils.getBusinessDate; 0
     * until a date is picked or restored.
     */
    public long businessDateMillis;

    public TextView payeeAccountView;
    public TextView fromNameView;
    public TextView fromNumberView;
    public EditText memoEntry;
    public TextView dateInfoView;
    public TextView dateView;

    public MoneyControl amountControl;

    public View dateRow;
    public View toRow;
    public View fromRow;
    public View amountRow;

    /**
     * Built in createDialog for the confirm dialog and read back by submitPayment.
     */
    public BusinessDateFormatter dateInfo;

    public PayeeItem payeeInfo;
    /**
     * Only assigned in createDialog, so submitPayment needs the confirm dialog to have been built
     * first.
     */
    public FundingAccountItem accountInfo;

    public ImageView payeeIconView;

    /**
     * One bottom sheet is reused for every picker; showPicker swaps its content.
     */
    public ExpandedBottomSheetDialog pickerDialog;
    /**
     * Picker type code, such as TO_PAYEE_PICKER, to reopen after recreation; 0 means none.
     */
    public int bottomSheetType;

    public TextView payeeNameView;
    public View memoRow;

    /**
     * Checks payee, account, amount, minimum and date in that order and stops at the first
     * failure, clicking the failing row so its picker or input opens; returns true only when every
     * check passes.
     */
    public boolean validatePayment() {
        boolean valid = true;

        // Verify a payee is selected
        if (null == selectedPayee) {
            // performClick runs the row's click listener, which opens the payee picker.
            toRow.performClick();
            return false;
        }

        // Verify a funding account is selected
        if (null == selectedAccount) {
            fromRow.performClick();
            return false;
        }

        // Verify an amount has been entered
        if (!amountEntered) {
            amountRow.performClick();
            return false;
        }

        // Both strings go through AppUtils.parseAmount, so a minimum of "1.00" and an entry of
        // "0.50" give 0.5 < 1.0 and validation fails with DIALOG_BILL_PAY_AMOUNT_ALERT.
        float minAmount = AppUtils.parseAmount(getMinimumAmount());
        float amount = AppUtils.parseAmount(amountControl.getText().toString());

        if (amount < minAmount) {
            startActivityForResultWithCaller(BillPayFragment.DIALOG_BILL_PAY_AMOUNT_ALERT);
            return false;
        }

        // A date is only required when expedited payment is supported; otherwise an empty date
        // passes.
        final boolean dateRequired = BillPayUtils.isExpeditedPaymentSupported();

        // If the date field hasn't been selected, click to popup the date picker
        final boolean defDateSelected = dateRequired && !TextUtils.isEmpty(dateView.getText());
        if ((dateRequired && !defDateSelected)) {
            // Opens the date picker through DateClickListener.
            dateRow.performClick();

            return false;
        }

        return valid;
    }

    /**
     * Initiate a request to schedule a bill payment
     * transaction.
     */
    public void schedulePayment(String accountId, String payeeId, String amount, final Date date,
                                   final String memo, final String eBillBillId) {
        // An empty memo or eBill id is sent as null, and the date is formatted as an ISO date
        // string.
        SchedulePaymentInfoObj requestObj = new SchedulePaymentInfoObj(
                accountId,
                payeeId,
                amount,
                CommonUtils.formatIsoDate(date),
                !TextUtils.isEmpty(memo)?memo:null,
                !TextUtils.isEmpty(eBillBillId)?eBillBillId:null);
        startLoadingRequest(requestObj);
    }

    public void submitPayment() {
        // The amount is the control's displayed text, sent unchanged.
        final String amount = amountControl.getText().toString();
        EBill selectedEBill = null;
        if (eBillPayment) {
            selectedEBill = eBill;
        }
        // A bill id is only sent for eBill payments; otherwise the empty string becomes null in
        // schedulePayment.
        String ebillBillId = (null != selectedEBill)?selectedEBill.getBillId():"";
        // accountInfo and dateInfo are set by createDialog, so this must follow building the
        // confirm dialog, as the Yes button from createConfirmListener does.
        schedulePayment(accountInfo.getFundingAccountId(), payeeInfo.getPayeeId(), amount, dateInfo.getPaymentDate(), memoEntry.getText().toString(), ebillBillId);
    }

    /**
     * Does nothing for an empty amount and leaves amountEntered as it was; otherwise it reveals
     * the control and marks the amount entered.
     */
    public void presetAmount(final String amount) {
        if (!TextUtils.isEmpty(amount)) {
            if (amountControl.getVisibility() != View.VISIBLE) {
                amountControl.setVisibility(View.VISIBLE);
            }
            amountEntered = true;
            amountControl.setAmount(amount);
        }
    }

    /**
     * Renders a business date in the date row; a null business date shows today's date with a
     * date-unavailable notice.
     */
    public void showBusinessDate(BusinessDate businessDate) {
        clearDateFields();
        dateSelected = true;

        Date date = new Date();
        
        if(businessDate!=null) {
            // DELIVER_BY shows the expected delivery date and SEND_ON the payment date; any other
            // model keeps today's date.
            switch (CommonUtils.getBillPayPaymentModel()) {
                case DELIVER_BY:
                    date = businessDate.getExpectedDeliveryDate();
                    break;
                case SEND_ON:
                    date = businessDate.getPaymentDate();
                    break;
            }
        }

        // Uses the default-style date format of the device's default locale.
        dateView.setText(DateFormat.getDateInstance(DateFormat.DEFAULT).format(date));

        dateInfoView.setVisibility(View.GONE);

        // A local String that shadows the dateInfo field; it starts empty when a business date
        // exists.
        String dateInfo = businessDate != null ? "" : AppUtils.getString(R.string.billpay_dateUnavailable);

        // Only SEND_ON adds extra text: the deliverby label followed by the formatted expected
        // delivery date. Under DELIVER_BY the text stays empty and the info view stays hidden.
        switch (CommonUtils.getBillPayPaymentModel()) {
            case SEND_ON:
                if (businessDate != null) {
                    Date expectedDelivery = businessDate.getExpectedDeliveryDate();
                    if (expectedDelivery != null) {
                        dateInfo = AppUtils.getString(R.string.billpay_deliverby)
                                + DateFormat.getDateInstance(DateFormat.DEFAULT).format(expectedDelivery);
                    }
                }
                break;
        }

        if(!TextUtils.isEmpty(dateInfo)) {
            dateInfoView.setText(dateInfo);
            dateInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null account is ignored, so the previous selection and its texts stay.
     */
    public void setFundingAccount(FundingAccount account) {
        if (null != account) {
            selectedAccount = account;
            fromNameView.setText(account.getNickName());
            fromNumberView.setText(account.getProviderAccountNumber());
            // With one account or fewer there is nothing to choose, so the row is disabled and its
            // label, name and number are dimmed.
            if(1 >= accounts.size()) {
                fromRow.setEnabled(false);

                applyDisabledStyle(fromNameView);
                applyDisabledStyle(fromNumberView);
                applyDisabledStyle((TextView)findViewSafe(R.id.bill_pay_from_label));
            }

            String announcement = AppUtils.getString(R.string.bill_pay_from) + account.getNickName();
            View viewToAnnounce = fromNameView;
            //Announce for accessibility if it's enabled
            if (BankingHelper.isAccessibilityEnabled(appContext) && !TextUtils.isEmpty(announcement)) {
                viewToAnnounce.announceForAccessibility(announcement);
            }
        }
    }

    /**
     * Null is ignored; otherwise it stores the payee, refreshes the to-row texts and eBill icon,
     * shows the date row and resets the memo.
     */
    public void setPayee(Payee payee) {
        if (null != payee) {

            selectedPayee = payee;
            payeeInfo = new PayeeItem(payee);
            payeeNameView.setText(payeeInfo.getName());
            payeeAccountView.setText(payeeInfo.getAmountText());

            // The eBill icon is tinted with the accent color and gets a content description for
            // screen readers.
            if (payeeInfo.isEBillActiveStatus()) {
                ImageView iconView = payeeIconView;
                String description = AppUtils.getString(R.string.bill_pay_payee_options_e_bill);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ebill);
                iconView.setColorFilter(BankingUtils.getAccentColor());
                iconView.setContentDescription(description);
            } else {
                payeeIconView.setVisibility(View.GONE);
            }

            dateRow.setVisibility(View.VISIBLE);
            // This clears any typed memo, because whether a memo is allowed depends on the new
            // payee's lead time.
            updateMemoVisibility();

            String announcement = AppUtils.getString(R.string.bill_pay_to) + payeeInfo.getName();
            View viewToAnnounce = fromNameView;
            //Announce for accessibility if it's enabled
            if (BankingHelper.isAccessibilityEnabled(appContext) && !TextUtils.isEmpty(announcement)) {
                viewToAnnounce.announceForAccessibility(announcement);
            }
        }
    }

    /**
     * Passing null makes findAccountById fall back to getDefaultAccount.
     */
    public void selectDefaultAccount() {
        setFundingAccount(findAccountById(null));
    }

    public void clearDateFields() {
        dateView.setText("");
        dateInfoView.setText("");
        dateInfoView.setVisibility(View.GONE);
    }

    /**
     * Clears the payee, amount, date and memo and reselects the default account; if no default is
     * found, setFundingAccount ignores the null and the current account stays.
     */
    public void resetForm() {

        selectedPayee = null;

        selectDefaultAccount();

        payeeNameView.setText("");
        payeeAccountView.setText("");
        payeeIconView.setVisibility(View.GONE);
        amountControl.setVisibility(View.GONE);
        dateRow.setVisibility(View.GONE);
        dateView.setText("");
        memoRow.setVisibility(View.GONE);
        memoEntry.setText("");

        amountEntered = false;
        eBillPayment = false;
    }

    /**
     * Every key is read with a default, so a bundle that lacks a key yields empty ids, false flags
     * and 0.
     */
    public void restoreState(Bundle savedInstanceState) {

        String amount = savedInstanceState.getString(BILL_PAY_AMOUNT_KEY, "");
        String payeeId = savedInstanceState.getString(BILL_PAY_TO_ID_KEY, "");
        String fundingAccId = savedInstanceState.getString(BILL_PAY_FROM_ID_KEY, "");

        dateSelected = savedInstanceState.getBoolean(BILL_PAY_DATE_SELECTED_KEY, false);
        boolean wasAmountEntered = savedInstanceState.getBoolean(BILL_PAY_AMOUNT_ENTERED_KEY, false);
        eBillPayment = savedInstanceState.getBoolean(IS_EBILL_PAYMENT_KEY, false);

        businessDateMillis = savedInstanceState.getLong(BILL_PAY_DATE_KEY, 0);
        // getInt returns 0 when the key is absent, and onSaveInstanceState leaves the key out
        // unless a picker was showing.
        bottomSheetType = savedInstanceState.getInt(BOTTOM_SHEET_TYPE_KEY);

        // Unknown or empty ids give null, which setPayee and setFundingAccount ignore; setPayee
        // runs first and resets the memo.
        setPayee(findPayeeById(payeeId));

        setFundingAccount(findAccountById(fundingAccId));

        // The amount text is restored only when it had been entered, so a hidden control stays
        // hidden.
        if (wasAmountEntered) {
            presetAmount(amount);
        }

        restorePicker();

        // Finds the date dialog by the same tag showDatePicker uses and gives it a listener bound
        // to this fragment instance.
        BillPayDateDialog dateDialog = (BillPayDateDialog) getFragmentManager().findFragmentByTag
                (BillPayDateDialog.class.getSimpleName());

        if (null != dateDialog) {
            dateDialog.dateChangedListener = createDateChangedListener();
        }

    }

    /**
     * Keeps the text's RGB and sets alpha to 128 of 255, about half opacity; for example
     * 0xFF336699 becomes 0x80336699.
     */
    public void applyDisabledStyle(TextView view) {
        int textColor = view.getCurrentTextColor();
        int red = Color.red(textColor);
        int green = Color.green(textColor);
        int blue = Color.blue(textColor);
        final int alpha = 128;

        view.setTextColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * A null view does nothing; the dialog is created lazily once, and its content is replaced on
     * each call.
     */
    public void showPicker(View view) {
        if (null != view) {
            if (null == pickerDialog) {
                pickerDialog = new ExpandedBottomSheetDialog(getActivity());
            }
            pickerDialog.setContentView(view);
            pickerDialog.show();
        }
    }

    /**
     * The default, minimum and maximum dates each come from a business-date lookup keyed by
     * businessDateMillis, CALENDAR_MIN and CALENDAR_MAX, and each falls back to now when the
     * lookup returns null.
     */
    public void showDatePicker() {
        BusinessDate businessDate = CommonUtils.getBusinessDate(businessDateMillis);
        Date defaultDate = new Date();

        // Same model rule as showBusinessDate: the expected delivery date for DELIVER_BY, the
        // payment date for SEND_ON.
        if(businessDate!=null) {
            switch (CommonUtils.getBillPayPaymentModel()) {
                case DELIVER_BY:
                    defaultDate = businessDate.getExpectedDeliveryDate();
                    break;
                case SEND_ON:
                    defaultDate = businessDate.getPaymentDate();
                    break;
            }
        }

        long minDate = 0;
        businessDate = CommonUtils.getBusinessDate(CALENDAR_MIN);
        Date date = new Date();
        if(businessDate!=null) {
            switch (CommonUtils.getBillPayPaymentModel()) {
                case DELIVER_BY:
                    date = businessDate.getExpectedDeliveryDate();
                    break;
                case SEND_ON:
                    date = businessDate.getPaymentDate();
                    break;
            }
        }
        minDate = date.getTime();

        long maxDate = 0;
        businessDate = CommonUtils.getBusinessDate(CALENDAR_MAX);
        date = new Date();
        if(businessDate!=null) {
            switch (CommonUtils.getBillPayPaymentModel()) {
                case DELIVER_BY:
                    date = businessDate.getExpectedDeliveryDate();
                    break;
                case SEND_ON:
                    date = businessDate.getPaymentDate();
                    break;
            }
        }
        maxDate = date.getTime();

        BillPayDateDialog datePicker = BillPayDateDialog.newInstance(
                minDate,
                maxDate,
                defaultDate,
                createDateChangedListener()
        );

        // restoreState finds the dialog again by this tag.
        String tag = BillPayDateDialog.class.getSimpleName();

        FragmentManager fm = getActivity().getSupportFragmentManager();

        datePicker.show(fm, tag);
    }




    @Override
    public void handleErrorResponse(Message msg) {
        // msg.arg2 selects the error container and msg.arg1 carries the response status code.
        ErrorDataContainer container = AppSession.getInstance().getErrorContainer(msg.arg2);

        ErrorResult errorResult = BankingUtils.getSingleton(BaseErrorHandler.class)
                .handleError(ServiceCallback.ResponseStatus.fromCode(msg.arg1), container);

        // A session timeout takes its own path; every other action shows an ErrorDialogFragment
        // with the handler's result.
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorResult.action) {
            isDialogShown(2);
        } else {
            ErrorDialogFragment.newInstance(errorResult, null)
                    .show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        }

    }


    /**
     * Leaves accounts unchanged when no container is cached.
     */
    public void loadFundingAccounts() {
        AppSession session = AppSession.getInstance();

        FundingAccountDataContainer container = (FundingAccountDataContainer)
                session.dataContainers.get(FundingAccountDataContainer.class.getName());

        if (null != container) {
            accounts = container.getList();
        }
    }

    public void dismissPicker() {
        if (null != pickerDialog) {
            pickerDialog.dismiss();
        }
    }

    public DatePicker.OnDateChangedListener createDateChangedListener() {
        return new DateChangedListener(this);
    }



    /**
     * Drops any cached business dates from the session, then builds a request for the given payee
     * from now to the end computed by calendar.add, with both ends sent as ISO date strings.
     */
    public BillPayBaseInfoObj buildBusinessDateRequest(String payeeId, final AppSession session) {
        BillPayBaseInfoObj requestObj = null;
        BusinessDateDataContainer dataContainer = null;
        String id = payeeId;
        String containerKey = BusinessDateDataContainer.class.getName();
        dataContainer = (BusinessDateDataContainer) session.dataContainers
                .get(containerKey);
        if (null != dataContainer) {
            containerKey = BusinessDateDataContainer.class.getName();
            session.dataContainers.remove(containerKey);
        }
        final GregorianCalendar calendar = new GregorianCalendar();
        final Date start = calendar.getTime();
        calendar.add(1, 1);
        final Date end = calendar.getTime();
        final String startDate = CommonUtils.formatIsoDate(start);
        final String endDate = CommonUtils.formatIsoDate(end);
        requestObj = new BusinessDateInfoObj(id, startDate, endDate);

        return requestObj;
    }

    /**
     * A lone account is returned even if it is not flagged default; otherwise the first account
     * flagged default, or null when accounts is null, empty or has no default.
     */
    public FundingAccount getDefaultAccount() {
        FundingAccount account = null;

        if(null!=accounts) {
            if(1==accounts.size()) {
                account = accounts.get(0);
            } else {
                for(FundingAccount acct : accounts) {
                    if(acct.isDefault()) {
                        account = acct;
                        break;
                    }
                }
            }
        }

        return account;
    }

    public View.OnClickListener createDateClickListener() {
        return new DateClickListener(this);
    }

    /**
     * Opens the payee picker; validatePayment clicks this row when no payee is chosen.
     */
    public View.OnClickListener toRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPicker(createPickerView(TO_PAYEE_PICKER));
        }
    };

    public View.OnClickListener fromRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPicker(createPickerView(FROM_ACCOUNT_PICKER));
        }
    };

    /**
     * Without an eBill, the first tap reveals the amount control at 0.00 and marks it entered, so
     * validatePayment depends on the minimum check; 0.00 against a minimum of 1 fails there. For
     * an eBill payment the keyboard is hidden and the eBill amount picker opens.
     */
    public View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!eBillPayment) {
                if (amountControl.getVisibility()!=View.VISIBLE) {
                    amountControl.setVisibility(View.VISIBLE);
                    amountEntered = true;
                    amountControl.setAmount("0.00");
                }
                amountControl.requestFocus();
                AppUtils.showKeyboard(amountControl);
            } else {
                InputMethodManager imm = (InputMethodManager) AppUtils.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder binderToken = amountControl.getWindowToken();
                // hideSoftInputFromWindow needs a window token; when the control has none, the
                // call is skipped.
                if (binderToken!=null) {
                    imm.hideSoftInputFromWindow(binderToken, 0);
                }
                showPicker(createPickerView(EBILL_AMOUNT_PICKER));
            }
        }
    };


    /**
     * The send-on label by default and the deliver-by label under the DELIVER_BY payment model;
     * used for the date row and the confirm dialog.
     */
    public String getDeliverLabel() {

        String deliverLabel = AppUtils.getString(R.string.billpay_sendon);
        if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == CommonUtils.getBillPayPaymentModel()) {
            deliverLabel = AppUtils.getString(R.string.billpay_deliverby);
        }
        return deliverLabel;
    }


    public DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            // Yes runs onDone first, then submitPayment reads the fields the confirm dialog just
            // set.
            public void onClick(DialogInterface dialog, int which) {

                onDone();
                submitPayment();
            }
        };
    }

    @Override
    public Dialog createDialog(int requestCode) {
        // Records the request code in a static field shared by every SessionFragment instance.
        SessionFragment.dialogRequestCode = requestCode;
        Dialog dialog = null;
        FragmentActivity activity;
        AlertDialog.Builder builder;

        switch (requestCode) {
            case DIALOG_BILL_PAY_TRANSACTION_CONFIRM:
                activity = getActivity();
                builder = new AlertDialog.Builder(activity);
                final LayoutInflater layoutInflater = LayoutInflater.from(activity);
                View confirmDialog = layoutInflater.inflate(R.layout.bill_pay_make_payment_confirmation_dialog, null);

                // Rebuilt from the current selection each time the dialog is created;
                // submitPayment later reads these same fields.
                payeeInfo = new PayeeItem(selectedPayee);
                accountInfo = new FundingAccountItem(selectedAccount);
                // dateInfo wraps the business date looked up for businessDateMillis.
                dateInfo = new BusinessDateFormatter(CommonUtils.getBusinessDate(businessDateMillis));

                setTextById(confirmDialog, R.id.bill_pay_dialog_to_payee_name, payeeInfo.getName());
                setTextById(confirmDialog, R.id.bill_pay_dialog_payee_to_account_number, payeeInfo.getAmountText());

                setTextById(confirmDialog, R.id.bill_pay_dialog_from_account_name, accountInfo.getName());
                setTextById(confirmDialog, R.id.bill_pay_dialog_from_account_number, accountInfo.getAmountText());

                setTextById(confirmDialog, R.id.bill_pay_dialog_date_value, dateInfo.getFormattedDate());
                setTextById(confirmDialog, R.id.bill_pay_dialog_date_label, getDeliverLabel());

                final String amount = amountControl.getText().toString();

                setTextById(confirmDialog, R.id.bill_pay_dialog_amount_value, amount);
                setDeliverByDate(confirmDialog, dateInfo.getDeliverByDate());

                LinearLayout memoRow = (LinearLayout) confirmDialog.findViewById(R.id.bill_pay_dialog_memo_row);
                // The memo row starts hidden and appears only when the payee allows a memo and one
                // was typed.
                memoRow.setVisibility(View.GONE);

                String memo = memoEntry.getText().toString();

                if ((null != payeeInfo) && payeeInfo.hasSufficientLeadTime()) {
                    if (!TextUtils.isEmpty(memo)) {
                        memoRow.setVisibility(View.VISIBLE);
                        setTextById(confirmDialog, R.id.bill_pay_dialog_memo_text, memo);
                    }
                }


                builder.setView(confirmDialog);
                builder.setTitle(AppUtils.getString(R.string.bill_pay_confirmation_title));
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                builder.setPositiveButton(AppUtils.getString(R.string.AlertButton_Yes), createConfirmListener());
                builder.setNegativeButton(AppUtils.getString(R.string.AlertButton_No), new RdcCancelDialogListener(this));

                dialog = builder.create();
                break;


            case DIALOG_BILL_PAY_AMOUNT_ALERT:
                activity = getActivity();
                builder = new AlertDialog.Builder(activity);
                builder.setTitle(AppUtils.getString(R.string.Dialog_Information_Title));
                // The minimum goes through float and back to text: a minimum of "5" becomes 5.0f
                // and is shown as formatCurrency("5.0").
                float minAmount = AppUtils.parseAmount(getMinimumAmount());
                builder.setMessage(AppUtils.getFormattedString(R.string.Invalid_ammount_filled,
                        AppUtils.formatCurrency(Float.toString(minAmount))));
                builder.setPositiveButton(AppUtils.getString(R.string.AlertButton_OK),
                        new SrtEditPositiveListener(this));
                dialog = builder.create();
                break;

            default:
                // Other request codes are handled by SessionFragment.
                dialog = super.createDialog(requestCode);
                break;
        }

        return dialog;
    }

    /**
     * Returns an empty list without an eBill. Otherwise it lists minimum due, total due and
     * balance, each only when its text is non-empty, with an "other" entry that has no amount
     * always last. An eBill with a minimum due and a balance but no due amount gives three items.
     */
    public ArrayList<ManualItem> buildAmountOptions() {
        ArrayList<ManualItem> amountItems = new ArrayList<ManualItem>();
        if(null!=eBill) {
            final EBillSummary summary = new EBillSummary(eBill);
            amountItems = new ArrayList<ManualItem>();

            final String minDueAmountText = summary.getMinDueAmountText();
            final String dueText = summary.getDueAmountText();
            final String balance = summary.eBill.getBalanceAmount();
            final String balanceAmountText = TextUtils.isEmpty(balance) ? "" : AppUtils.formatCurrency(balance);

            if (!TextUtils.isEmpty(minDueAmountText)) {
                amountItems.add(new ManualItem(
                        AppUtils.getString(R.string.bill_pay_ebill_payment_amount_option_due),
                        minDueAmountText, null));
            }
            if (!TextUtils.isEmpty(dueText)) {
                amountItems.add(new ManualItem(
                        AppUtils.getString(R.string.bill_pay_ebill_payment_amount_option_total),
                        dueText, null));
            }
            if (!TextUtils.isEmpty(balanceAmountText)) {
                amountItems.add(new ManualItem(
                        AppUtils.getString(R.string.bill_pay_ebill_payment_amount_option_balance),
                        balanceAmountText, null));
            }

            amountItems.add(new ManualItem(
                    AppUtils.getString(R.string.bill_pay_ebill_payment_amount_option_other),
                    "", null));
        }
        return amountItems;
    }

    /**
     * A null or empty id means the default account; an unmatched id, or accounts being null, gives
     * null.
     */
    public FundingAccount findAccountById(String id) {
        FundingAccount account = null;

        if (null != accounts) {

            if (!TextUtils.isEmpty(id)) {

                for (FundingAccount acct : accounts) {
                    if (id.equals(acct.getFundingAccId())) {
                        account = acct;
                        break;
                    }
                }
            } else {
                account = getDefaultAccount();
            } // id == null
        }

        return account;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showDialogById(0);
        bottomSheetType = 0;

        // When no funding accounts are cached, a FundingAccountsInfoObj request is started;
        // otherwise they are read from the session at once. Payees are only ever read from the
        // session.
        if (!hasFundingAccounts()) {
            FundingAccountsInfoObj fundingAccountsInfoObj = new FundingAccountsInfoObj();
            startLoadingRequest(fundingAccountsInfoObj);
        } else {
            loadFundingAccounts();
        }

        AppSession session = AppSession.getInstance();
        PayeeDataContainer container = (PayeeDataContainer) session.dataContainers
                .get(PayeeDataContainer.class.getName());

        if (null != container) {
            payees = container.getPayeeList();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the inflater from getLayoutInflaterWithFactory and keeps the root in
        // rootView.
        LayoutInflater customFactory = getLayoutInflaterWithFactory(inflater);
        rootView = customFactory.inflate(R.layout.bill_pay_layout, container, false);
        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(BILL_PAY_DATE_SELECTED_KEY, dateSelected);
        outState.putBoolean(BILL_PAY_AMOUNT_ENTERED_KEY, amountEntered);
        // The amount text is saved even when no amount was entered; restoreState only applies it
        // when the entered flag is true.
        outState.putString(BILL_PAY_AMOUNT_KEY, amountControl.getText().toString());
        outState.putLong(BILL_PAY_DATE_KEY, businessDateMillis);
        outState.putBoolean(IS_EBILL_PAYMENT_KEY, eBillPayment);

        // Ids are stored only for existing selections; restoreState reads a missing id as empty
        // and finds nothing.
        if (null != selectedPayee) {
            outState.putString(BILL_PAY_TO_ID_KEY, selectedPayee.getPayeeId());
        }

        if (null != selectedAccount) {
            outState.putString(BILL_PAY_FROM_ID_KEY, selectedAccount.getFundingAccId());
        }

        // The picker type is saved only while the sheet is showing, so restorePicker reopens only
        // a sheet that was open.
        if ((null != pickerDialog) && pickerDialog.isShowing()) {
            outState.putInt(BOTTOM_SHEET_TYPE_KEY, bottomSheetType);
        }

    }

    /**
     * Bundle keys for the form state written in onSaveInstanceState and read in restoreState.
     */
    public static final String BILL_PAY_AMOUNT_KEY = "bill_pay_amount";
    public static final String BILL_PAY_TO_ID_KEY = "bill_pay_to_id";
    public static final String BILL_PAY_FROM_ID_KEY = "bill_pay_from_id";
    public static final String BILL_PAY_DATE_KEY = "bill_pay_business_date";
    public static final String BILL_PAY_DATE_SELECTED_KEY = "bill_pay_date_selected";
    public static final String BILL_PAY_AMOUNT_ENTERED_KEY = "bill_pay_amount_entered";
    public static final String IS_EBILL_PAYMENT_KEY = "is_eBill_payment";


    /**
     * Request codes handled by createDialog.
     */
    public static final int DIALOG_BILL_PAY_TRANSACTION_CONFIRM = 1001;
    public static final int DIALOG_BILL_PAY_AMOUNT_ALERT = 1002;
    protected static final String BOTTOM_SHEET_TYPE_KEY = "bottom_sheet_type";

    /**
     * Picker type codes passed to createPickerView and kept in bottomSheetType; they form a
     * separate set from the dialog request codes even where the values are equal.
     */
    static final int TO_PAYEE_PICKER = 1000;
    static final int FROM_ACCOUNT_PICKER = 1001;
    static final int EBILL_AMOUNT_PICKER = 1002;

    /**
     * The listener gets the picker type, so a tapped item is applied to the matching list.
     */
    public AdapterView.OnItemClickListener createItemClickListener(int requestCode) {
        return new BillPayPickerItemClickListener(this, requestCode);
    }

    public TextWatcher createMemoWatcher() {
        return new TextWatcher() {
            // The text as it was before the latest edit, captured in beforeTextChanged.
            private CharSequence previousText;

            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Empty text is always accepted; any other text that fails the memo pattern is
                // replaced by the previous text.
                if (!TextUtils.isEmpty(text) && !BillPayUtils.matchesMemoPattern(text)) {
                    // The watcher is detached while restoring, so setText and append do not
                    // re-enter it; appending after clearing leaves the cursor at the end.
                    memoEntry.removeTextChangedListener(this);
                    memoEntry.setText("");
                    memoEntry.append(this.previousText);
                    memoEntry.addTextChangedListener(this);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int end) {
                previousText = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not Implemented
            }
        };
    }





    /**
     * @return the minimum payment amount
     */
    public String getMinimumAmount() {
        // Falls back to "0" when the configuration has no rules.
        String amount = "0";

        BillPayConfiguration bpCfg = BankingUtils.getUserConfiguration(BillPayConfiguration.class);

        BillPayConfiguration.BillPaymentRulesConfig rulesCfg = bpCfg.getRules();

        if (null != rulesCfg) {
            amount = rulesCfg.getMinimum();
        }

        return amount;
    }

    @Nullable
    public Payee findPayeeById(String id) {
        Payee payee = null;

        // Null payees, an empty id or an id with no match all give null.
        if ((null != payees) && !TextUtils.isEmpty(id)) {

            for (Payee pye : payees) {
                if (id.equals(pye.getPayeeId())) {
                    payee = pye;
                    break;
                }
            }
        }

        return payee;
    }

    /**
     * Returns null for an unknown picker type, and showPicker then does nothing. Item positions in
     * each list match positions in payees or accounts, which BillPayPickerItemClickListener relies on.
     */
    @Nullable
    public View createPickerView(int viewId) {
        View contentView = null;
        // A fresh factory is made on each call; its item-click listener carries the picker type.
        PickerViewFactory factory = new PickerViewFactory(getActivity());
        factory.itemClickListener = createItemClickListener(viewId);

        switch (viewId) {
            case TO_PAYEE_PICKER: {
                ArrayList<PaymentOptionInfo> payeeInfoList = new ArrayList<PaymentOptionInfo>();

                if (null != payees) {

                    for (Payee payee : payees) {
                        payeeInfoList.add(new PayeeItem(payee));
                    }
                }

                contentView = factory.createView(
                        AppUtils.getString(R.string.bill_pay_to),
                        R.layout.bill_pay_payee_picker_layout,
                        payeeInfoList);
            }
            break;
            case FROM_ACCOUNT_PICKER: {
                ArrayList<PaymentOptionInfo> fundingAccountInfoList = new ArrayList<PaymentOptionInfo>();

                if (null != accounts) {

                    for (FundingAccount acct : accounts) {
                        fundingAccountInfoList.add(new FundingAccountItem(acct));
                    }
                }

                contentView = factory.createView(
                        AppUtils.getString(R.string.bill_pay_from),
                        R.layout.bill_pay_account_picker_layout,
                        fundingAccountInfoList);
            }
            break;
            case EBILL_AMOUNT_PICKER: {
                ArrayList<ManualItem> amountItems = buildAmountOptions();
                // Copied element by element because an ArrayList of ManualItem cannot be passed
                // where an ArrayList of PaymentOptionInfo is expected.
                ArrayList<PaymentOptionInfo> list = new ArrayList<PaymentOptionInfo>();
                for (PaymentOptionInfo item : amountItems) {
                    list.add(item);
                }
                // The amount picker has no title.
                contentView = factory.createView(
                        null,
                        R.layout.bill_pay_amount_picker_layout,
                        list);
            }
            break;
        }

        return contentView;
    }

    /**
     * Initialize outlet references
     *
     * @param view - the root view of the hierarchy.
     */
    public void bindViews(View view) {

        // The view fields are null until this runs, so it must come before any method that touches
        // them.
        memoRow = (View) view.findViewById(R.id.bill_pay_memo_row);
        memoEntry = (EditText) view.findViewById(R.id.bill_pay_memo_entry);
        payeeNameView = (TextView) view.findViewById(R.id.bill_pay_to_payee_name);
        amountControl = (MoneyControl) view.findViewById(R.id.bill_pay_amount_entry);
        fromNameView = (TextView) view.findViewById(R.id.bill_pay_from_account_name);
        payeeAccountView = (TextView) view.findViewById(R.id.bill_pay_payee_to_account_number);
        fromNumberView = (TextView) view.findViewById(R.id.bill_pay_from_account_number);

        TextView dateLabelView = (TextView) view.findViewById(R.id.bill_pay_date_label);

        dateView = (TextView) view.findViewById(R.id.bill_pay_date_value);

        dateInfoView = (TextView) view.findViewById(R.id.bill_pay_date_information);

        payeeIconView = (ImageView) view.findViewById(R.id.image_icon);

        // Entry is limited to between "0" and the configured maximum.
        amountControl.setMinMaxFilter("0", getMaximumAmount());

        dateLabelView.setText(getDeliverLabel());

        toRow = view.findViewById(R.id.bill_pay_to_row);
        amountRow = view.findViewById(R.id.bill_pay_amount_row);
        fromRow = view.findViewById(R.id.bill_pay_from_row);
        dateRow = view.findViewById(R.id.bill_pay_date_row);
        bannerLayout = (BannerLayout) view.findViewById(R.id.banner);

        bannerLayout.setBannerActionLabel(AppUtils.getString(R.string.bill_pay_unpaid_bills_action));

        // Listeners are attached last, after every view they use is bound.
        amountRow.setOnClickListener(amountClickListener);
        toRow.setOnClickListener(toRowClickListener);
        fromRow.setOnClickListener(fromRowClickListener);
        dateRow.setOnClickListener(createDateClickListener());
    }

    /**
     * Only a positive type reopens a picker; 0 means no sheet was open.
     */
    public void restorePicker() {
        if (0 < bottomSheetType) {
            showPicker(createPickerView(bottomSheetType));
        }
    }

    /**
     * Always clears and hides the memo; the memo is shown, with the pattern watcher attached, only
     * when the payee has sufficient lead time.
     */
    public void updateMemoVisibility() {
        memoEntry.setText("");
        memoRow.setVisibility(View.GONE);

        if ((null != payeeInfo) && payeeInfo.hasSufficientLeadTime()) {
            memoRow.setVisibility(View.VISIBLE);
            memoEntry.addTextChangedListener(createMemoWatcher());
        }
    }

    // Lookup keys for the earliest and latest selectable business dates
    public static final int CALENDAR_MIN = -2;
    public static final int CALENDAR_MAX = -1;


    /**
     * True only when the session holds a funding-account container with at least one account.
     */
    public boolean hasFundingAccounts() {
        AppSession session = AppSession.getInstance();

        FundingAccountDataContainer container = (FundingAccountDataContainer)
                session.dataContainers.get(FundingAccountDataContainer.class.getName());

        return ((null != container) && !container.getList().isEmpty());
    }

    /**
     * An empty or null date leaves the deliver-by row as it was inflated.
     */
    public void setDeliverByDate(View root, String date) {
        if (!TextUtils.isEmpty(date)) {
            LinearLayout deliverByLayout = (LinearLayout) root.findViewById(R.id.bill_pay_dialog_deliver_by_date_row);
            deliverByLayout.setVisibility(View.VISIBLE);

            setTextById(root, R.id.bill_pay_dialog_deliver_by_date_value, date);
        }
    }

    /**
     * The id must name a TextView inside root.
     */
    public void setTextById(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        view.setText(text);
    }

    /**
     * @return the maximum payment amount
     */
    protected String getMaximumAmount() {
        // Fallback when the configuration has no rules; Float.toString gives "1.0E8" here.
        String amount = Float.toString(100000000);

        BillPayConfiguration bpCfg = BankingUtils.getUserConfiguration(BillPayConfiguration.class);

        BillPayConfiguration.BillPaymentRulesConfig rulesCfg = bpCfg.getRules();

        if (null != rulesCfg) {
            amount = rulesCfg.getMaximum();
        }

        return amount;
    }
}
