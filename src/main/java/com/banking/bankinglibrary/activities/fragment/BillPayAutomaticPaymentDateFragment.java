package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.AutomaticRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import app.account.viewmodel.PaymentRuleWrapper;
import app.dialog.TextInputDialogFragment;
import app.p2p.ui.SessionFragment;
import app.ui.adapters.CheckableOptionAdapter;
import app.ui.listeners2.BillPayDateOptionClickListener;
import app.ui.listeners2.DateDayInputFilter;
import app.ui.listeners2.DateOptionCallback;
import app.ui.widget.CacheKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses when an automatic payment rule pays: when the eBill arrives, or a number of days (1 to
 * 5, none meaning on the due date) before it is due. The rule comes in and goes back as the
 * "KEY_PAYMENT_RULE" extra.
 */
public class BillPayAutomaticPaymentDateFragment extends SessionFragment {

    /**
     * Position of the "when the bill arrives" option; the days option follows it.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Options are looked up by these positions, so the list built in onActivityCreated must keep
     * this order.
     */
    public static final int DAYS_BEFORE_DUE_INDEX = 1;

    public PaymentRuleWrapper ruleWrapper;
    public List<CacheKey> options;
    public CheckableOptionAdapter optionAdapter;
    // days before the due date as typed, "" for the due date itself
    public String selectedDays = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_automatic_payment_date_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PaymentRule paymentRule;
        int selectedIndex;
        // A restore takes the saved rule and typed days, so days typed but not yet applied survive
        // a rotation.
        if (savedInstanceState != null) {
            paymentRule = savedInstanceState.getParcelable("KEY_PAYMENT_RULE");
            selectedDays = savedInstanceState.getString("SELECTED_DAYS", "");
        } else {
            paymentRule = getHostIntent().getParcelableExtra("KEY_PAYMENT_RULE");
        }
        ruleWrapper = new PaymentRuleWrapper(paymentRule);
        AutomaticRule automaticRule = ruleWrapper.automaticRule.automaticRule;
        // Days come from the rule only on a fresh start and only when positive; 0 stays "",
        // meaning the due date. A rule with more than 5 days keeps that count until new days are
        // typed.
        if (savedInstanceState == null && !automaticRule.isPayWhenBillArrives() && automaticRule.getDaysBeforeDueDate() > 0) {
            selectedDays = String.valueOf(automaticRule.getDaysBeforeDueDate());
        }
        // The checked option follows the rule, not the typed days.
        selectedIndex = automaticRule.isPayWhenBillArrives() ? DEFAULT_INDEX : DAYS_BEFORE_DUE_INDEX;

        options = new ArrayList<>();
        // Added in index order: BILL_ARRIVAL at DEFAULT_INDEX, DAYS_BEFORE_DUE at
        // DAYS_BEFORE_DUE_INDEX.
        options.add(new CacheKey("BILL_ARRIVAL", ruleWrapper.automaticRule.getBillArrivalLabel()));
        options.add(new CacheKey("DAYS_BEFORE_DUE", ruleWrapper.automaticRule.getPaymentDateLabel(selectedDays)));

        ListView listView = (ListView) findViewSafe(R.id.payment_date_options);
        optionAdapter = new CheckableOptionAdapter(getActivity(), options);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(new BillPayDateOptionClickListener(this));
        setSelectedItem(selectedIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved if the wrapper was never built.
        if (ruleWrapper != null) {
            outState.putParcelable("KEY_PAYMENT_RULE", ruleWrapper.paymentRule);
            outState.putString("SELECTED_DAYS", selectedDays);
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // back keeps the rule as it came in
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The caller acts only on RESULT_OK, so it keeps its rule unchanged.
            getActivity().setResult(Activity.RESULT_CANCELED);
            finishHost();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * Takes the days typed for the days option: empty means the due date itself, otherwise a
     * number from 1 to 5. Returns false, leaving the value unchanged, for anything else.
     */
    public final boolean updateDaysBeforeDueDate(String days) {
        // Null and blank text both mean the due date. " 3 " is stored as "3".
        String value = days == null ? "" : days.trim();
        if (!TextUtils.isEmpty(value)) {
            int count;
            try {
                // The trimmed text is stored as typed: "05" stays "05" and applies as 5. A number
                // too large for an int fails here as well.
                count = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return false;
            }
            // 0, negatives and anything above 5 are refused; the dialog's value is not taken.
            if (count < 1 || count > 5) {
                return false;
            }
        }
        selectedDays = value;
        // the days option shows the chosen count in its label
        options.get(DAYS_BEFORE_DUE_INDEX).secondaryKey = ruleWrapper.automaticRule.getPaymentDateLabel(selectedDays);
        optionAdapter.notifyDataSetChanged();
        return true;
    }

    public final void setSelectedItem(int position) {
        // An out-of-range position is ignored, and the current check stays.
        if (position >= 0 && position < options.size()) {
            optionAdapter.selectedOption = options.get(position);
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the option at position to the rule and returns the rule to the caller.
     */
    public static void applySelectedOption(BillPayAutomaticPaymentDateFragment fragment, int position) {
        AutomaticRule automaticRule = fragment.ruleWrapper.automaticRule.automaticRule;
        // Any other position, including an out-of-range one, means pay when the bill arrives.
        if (DAYS_BEFORE_DUE_INDEX == position) {
            automaticRule.setPayWhenBillArrives(false);
            // selectedDays is only ever "" or text that already parsed as an int, so this parseInt
            // does not throw.
            automaticRule.setDaysBeforeDueDate(TextUtils.isEmpty(fragment.selectedDays) ? 0 : Integer.parseInt(fragment.selectedDays));
        } else {
            automaticRule.setPayWhenBillArrives(true);
            automaticRule.setDaysBeforeDueDate(0);
        }
        Intent resultIntent = new Intent();
        // The cast selects the Parcelable overload of putExtra.
        resultIntent.putExtra("KEY_PAYMENT_RULE", (android.os.Parcelable) fragment.ruleWrapper.paymentRule);
        fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        fragment.finishHost();
    }

    /**
     * Asks for the number of days before the due date; the answer goes to a DateOptionCallback
     * for the option at position.
     */
    public static void showDaysDialog(BillPayAutomaticPaymentDateFragment fragment, String title, int position) {
        TextInputDialogFragment dialog = new TextInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        // The dialog opens on the days currently chosen ("" when none).
        args.putString("DEFAULT_VALUE", fragment.selectedDays);
        dialog.setArguments(args);
        dialog.inputType = InputType.TYPE_CLASS_NUMBER;
        dialog.inputFilters = new InputFilter[]{new DateDayInputFilter(fragment)};
        dialog.listener = new DateOptionCallback(fragment, position);
        dialog.show(fragment.getActivity().getSupportFragmentManager(), TextInputDialogFragment.class.getSimpleName());
    }
}
