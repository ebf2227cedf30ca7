/*
 * Reacts to a choice in the bill-pay end-configuration list by turning the tapped option's primary
 * key into a RecurringRuleViewModel.EndConfiguration constant and branching on that constant's
 * position in the enum. The first constant updates the option and finishes at once, the second
 * opens a number dialog, and the third opens a date picker bounded by the fragment's minimum and
 * maximum dates.
 */
package app.ui.listeners2;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentEndConfigurationsFragment;

import java.util.Date;

import app.account.viewmodel.RecurringRuleViewModel;
import app.ui.widget.CacheKey;
import app.dialog.DatePickerDialogFragment;

public class BillPayEndItemClickListener implements AdapterView.OnItemClickListener {
    public final BillPayAutomaticPaymentEndConfigurationsFragment fragment;

    public BillPayEndItemClickListener(BillPayAutomaticPaymentEndConfigurationsFragment billPayAutomaticPaymentEndConfigurationsFragment) {
        this.fragment = billPayAutomaticPaymentEndConfigurationsFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions outside the options list are ignored, so a stray row index cannot read past
        // its end.
        if (i >= 0 && i < this.fragment.options.size()) {
            CacheKey cacheKey = this.fragment.options.get(i);
            // valueOf throws IllegalArgumentException when primaryKey is not an exact constant
            // name, and ordinals above 2 match no branch and do nothing.
            int ordinal = RecurringRuleViewModel.EndConfiguration.valueOf(cacheKey.primaryKey).ordinal();
            if (ordinal == 0) {
                this.fragment.updateOption(cacheKey, null);
                BillPayAutomaticPaymentEndConfigurationsFragment.finishWithRule(this.fragment);
            } else if (ordinal == 1) {
                BillPayAutomaticPaymentEndConfigurationsFragment.showNumberDialog(this.fragment);
            } else if (ordinal == 2) {
                BillPayAutomaticPaymentEndConfigurationsFragment billPayFragment = this.fragment;
                long minimumDate = billPayFragment.minimumDate;
                long maximumDate = billPayFragment.maximumDate;
                Date endDate = billPayFragment.endRule.getEndDate();
                // The picker opens on the rule's current end date, or on its default end date when
                // none is set yet.
                Date initialDate = endDate == null ? billPayFragment.endRule.getDefaultEndDate() : endDate;
                DatePickerDialog.OnDateSetListener listener = billPayFragment.dateSetListener;
                DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment();
                datePickerFragment.dateSetListener = listener;
                // The picker takes its bounds and starting date from these argument keys, while
                // the date-set listener is assigned directly as a field.
                Bundle bundle = new Bundle();
                bundle.putLong("minimum_date", minimumDate);
                bundle.putLong("maximum_date", maximumDate);
                bundle.putSerializable("initial_date", initialDate);
                datePickerFragment.setArguments(bundle);
                datePickerFragment.show(billPayFragment.getActivity().getSupportFragmentManager(), DatePickerDialogFragment.class.getSimpleName());
            }
        }
    }
}
