/*
 * Lets the user choose how a recurring payment rule ends and sends the edited rule back to the
 * calling screen. onActivityCreated reads the rule from saved state or the host intent, wraps its
 * recurring rule in a RecurringRuleViewModel, builds the list of end options and checks the one in
 * effect. A choice passes through updateOption, which writes that end into the rule and clears the
 * other end, and then finishWithRule returns the rule with RESULT_OK. The number of payments comes
 * from a text dialog and the end date from a date picker; their callbacks end in the same two
 * calls.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.RecurringRule;

import app.account.viewmodel.RecurringRuleViewModel;
import app.account.viewmodel.RecurringRuleViewModel.EndConfiguration;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.dialog.TextInputDialogFragment;
import app.p2p.ui.SessionFragment;
import app.ui.adapters.CheckableOptionAdapter;
import app.ui.listeners2.BillPayEndItemClickListener;
import app.ui.widget.CacheKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Chooses how a recurring payment rule ends: when the user cancels it, after a number of payments,
 * or on an end date (when the service supports end dates). The rule comes in and goes back as the
 * "KEY_PAYMENT_RULE" extra.
 */
public class BillPayAutomaticPaymentEndConfigurationsFragment extends SessionFragment {

    /**
     * Sent back unchanged in shape by finishWithRule and kept across recreation by
     * onSaveInstanceState.
     */
    public PaymentRule paymentRule;
    /**
     * Holds the recurring rule that updateOption edits, along with the shown end date and the
     * label texts.
     */
    public RecurringRuleViewModel endRule;
    public List<CacheKey> options;
    public CheckableOptionAdapter optionAdapter;

    // bounds of the end date picker, in millis
    public long minimumDate;
    /**
     * Set once in onActivityCreated and read by no method shown here.
     */
    public long maximumDate;

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, as GregorianCalendar expects, so the month passes
            // straight through and the time is midnight in the device zone.
            Date endDate = new GregorianCalendar(year, month, dayOfMonth).getTime();
            CacheKey key = findOption(EndConfiguration.AUTO_PAY_END_DATE);
            // When end dates are not supported the option is not listed, findOption returns null,
            // and the picked date is dropped while the screen stays open.
            if (key != null) {
                // The formatted date is the text that updateOption stores with setEndDate and
                // parses back with parseIsoDate.
                updateOption(key, CommonUtils.formatDate(endDate));
                finishWithRule(BillPayAutomaticPaymentEndConfigurationsFragment.this);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_automatic_payment_end_configurations_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state comes first so that a change made before recreation is not lost to the
        // original intent extra; either source must hold the rule, or getRecurringRule fails on
        // null.
        if (savedInstanceState != null) {
            paymentRule = savedInstanceState.getParcelable("KEY_PAYMENT_RULE");
        } else {
            paymentRule = getHostIntent().getParcelableExtra("KEY_PAYMENT_RULE");
        }
        endRule = new RecurringRuleViewModel(paymentRule.getRecurringRule());

        // the end date can be from the start date up to five years after it
        Calendar calendar = Calendar.getInstance();
        Date startDate = endRule.getStartDate();
        // The window starts at the later of now and the start date: a start date in the past gives
        // now to now plus five years, a future start gives start to start plus five years.
        if (startDate != null && startDate.after(calendar.getTime())) {
            calendar.setTime(startDate);
        }
        minimumDate = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 5);
        maximumDate = calendar.getTimeInMillis();

        String numberOfPayments = endRule.getNumberOfPaymentsText();
        String endDateText = endRule.getEndDateDescription();
        // The list order is fixed: cancel, number of payments, then end date only when supported;
        // lookups go through findOption by key rather than by position.
        options = new ArrayList<>();
        options.add(new CacheKey(EndConfiguration.AUTO_PAY_I_CANCEL.name(), AppUtils.getString(EndConfiguration.AUTO_PAY_I_CANCEL.labelRes)));
        options.add(new CacheKey(EndConfiguration.AUTO_PAY_NUMBER_OF_PAYMENT.name(), endRule.getNumberOfPaymentsDescription(numberOfPayments)));
        if (BillPayUtils.isPaymentEndDateSupported()) {
            options.add(new CacheKey(EndConfiguration.AUTO_PAY_END_DATE.name(),
                    !TextUtils.isEmpty(endDateText) ? endDateText : AppUtils.getString(EndConfiguration.AUTO_PAY_END_DATE.labelRes)));
        }

        ListView listView = (ListView) findViewSafe(R.id.end_configuration_options);
        optionAdapter = new CheckableOptionAdapter(getActivity(), options);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(new BillPayEndItemClickListener(this));

        // the option in effect is shown checked
        EndConfiguration current = EndConfiguration.AUTO_PAY_I_CANCEL;
        // An end date takes precedence over a number of payments; a rule with neither counts as
        // ended by the user.
        if (!TextUtils.isEmpty(endDateText)) {
            current = EndConfiguration.AUTO_PAY_END_DATE;
        } else if (!TextUtils.isEmpty(numberOfPayments)) {
            current = EndConfiguration.AUTO_PAY_NUMBER_OF_PAYMENT;
        }
        // If the rule has an end date but the end date option is not listed, this is null and no
        // row is checked.
        optionAdapter.selectedOption = findOption(current);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (paymentRule != null) {
            outState.putParcelable("KEY_PAYMENT_RULE", paymentRule);
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // back keeps the rule as it came in
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            finishHost();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    public final CacheKey findOption(EndConfiguration configuration) {
        for (CacheKey key : options) {
            // Keys are built from the enum names, so matching the name finds the row; the loop
            // returns the first match.
            if (configuration.name().equals(key.primaryKey)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Applies the option to the rule: cancelling clears both ends, a number of payments is given
     * as text, an end date as an ISO date. Each end clears the other.
     */
    public final void updateOption(CacheKey key, String value) {
        RecurringRule rule = endRule.rule;
        // valueOf needs primaryKey to be an enum name, which holds for every key built in
        // onActivityCreated.
        switch (EndConfiguration.valueOf(key.primaryKey)) {
            case AUTO_PAY_I_CANCEL:
                // The cancel row keeps its fixed label, so only the rule and the shown date are
                // reset here.
                rule.setEndDate(null);
                rule.setNumberOfPayments(0);
                endRule.endDate = null;
                break;
            case AUTO_PAY_NUMBER_OF_PAYMENT:
                rule.setEndDate(null);
                endRule.endDate = null;
                // value must be a whole number; the number dialog passes String.valueOf of a
                // positive count.
                rule.setNumberOfPayments(Integer.parseInt(value));
                key.secondaryKey = endRule.getNumberOfPaymentsDescription(value);
                break;
            case AUTO_PAY_END_DATE:
                rule.setNumberOfPayments(0);
                rule.setEndDate(value);
                endRule.endDate = CommonUtils.parseIsoDate(value);
                key.secondaryKey = endRule.getEndDateDescription();
                break;
        }
        // The chosen row becomes the checked one even before the result is sent.
        optionAdapter.selectedOption = key;
        optionAdapter.notifyDataSetChanged();
    }

    public static void finishWithRule(BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        Intent resultIntent = new Intent();
        // The cast selects the Parcelable overload of putExtra so the rule travels as the same
        // extra it arrived in.
        resultIntent.putExtra("KEY_PAYMENT_RULE", (android.os.Parcelable) fragment.paymentRule);
        fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        fragment.finishHost();
    }

    /**
     * Asks for the number of payments; a positive whole number ends the rule after that many.
     */
    public static void showNumberDialog(final BillPayAutomaticPaymentEndConfigurationsFragment fragment) {
        TextInputDialogFragment dialog = new TextInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", AppUtils.getString(R.string.bill_pay_automatic_payment_number_of_payments_title));
        // The dialog opens with the current count text, so editing starts from the value in
        // effect.
        args.putString("DEFAULT_VALUE", fragment.endRule.getNumberOfPaymentsText());
        dialog.setArguments(args);
        dialog.inputType = InputType.TYPE_CLASS_NUMBER;
        dialog.listener = new TextInputDialogFragment.TextInputListener() {
            @Override
            public void onTextSubmitted(String text) {
                // Text that is not a number leaves count at zero, which the check below treats
                // like zero or a negative entry.
                int count = 0;
                try {
                    count = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    // not a number: nothing changes
                }
                CacheKey key = fragment.findOption(EndConfiguration.AUTO_PAY_NUMBER_OF_PAYMENT);
                // Only a positive count changes the rule and closes the screen: "3" stores three
                // payments and finishes, while "0" or "abc" leaves both the rule and the screen as
                // they were.
                if (count > 0 && key != null) {
                    fragment.updateOption(key, String.valueOf(count));
                    finishWithRule(fragment);
                }
            }

            @Override
            public void onCancelled() {
            }
        };
        dialog.show(fragment.getActivity().getSupportFragmentManager(), TextInputDialogFragment.class.getSimpleName());
    }
}
