/*
 * Offers two reminder filters, return/exchange and warranty, as a checklist whose initial ticks
 * come from the list in the launching intent. The base selector activity handles display and the
 * returned result. newIntent writes the list under a private key that getPreSelectedRows reads, so
 * the screen should be opened through newIntent.
 */
package com.priverio.ui.receipt.controllers.filter;

import android.content.Context;
import android.content.Intent;

import com.priverio.ui.R;
import com.priverio.ui.receipt.controllers.filter.models.FilterReminderType;
import com.priverio.ui.receipt.controllers.filter.models.OptionRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterRemindersSelectorActivity
        extends MultipleOptionsSelectorActivity<FilterReminderType> {

    private static final String INTENT_EXTRA_REMINDER_TYPES = "INTENT_EXTRA_REMINDER_TYPES";

    /**
     * A type found anywhere in the selection ticks its row, repeats change nothing, and other
     * values are ignored. For example, [WARRANTY] gives return/refund unchecked, then warranty
     * checked, in that fixed order.
     */
    private List<OptionRow<FilterReminderType>> createReminderOptions(
            List<FilterReminderType> selectedReminderType) {
        boolean isReturnSelected = false;
        boolean isWarrantySelected = false;
        for (FilterReminderType type : selectedReminderType) {
            if (type == FilterReminderType.RETURN_OR_EXCHANGE) {
                isReturnSelected = true;
            } else if (type == FilterReminderType.WARRANTY) {
                isWarrantySelected = true;
            }
        }

        OptionRow<FilterReminderType> returnRefundOption
                = new OptionRow<>(FilterReminderType.RETURN_OR_EXCHANGE,
                getString(R.string.sb__return_refund_reminder), isReturnSelected);
        OptionRow<FilterReminderType> warrantyOption = new OptionRow<>(FilterReminderType.WARRANTY,
                getString(R.string.sb__warranty_reminder), isWarrantySelected);

        List<OptionRow<FilterReminderType>> optionRows = new ArrayList<>();
        optionRows.add(returnRefundOption);
        optionRows.add(warrantyOption);
        return optionRows;
    }

    public static Intent newIntent(Context context, List<FilterReminderType> filterReminderTypes) {
        Intent intent = new Intent(context, FilterRemindersSelectorActivity.class);
        // The cast needs the list's runtime class to implement Serializable, as ArrayList does;
        // otherwise it throws ClassCastException before the extra is stored.
        intent.putExtra(INTENT_EXTRA_REMINDER_TYPES, (Serializable) filterReminderTypes);
        return intent;
    }

    @Override
    public List<OptionRow<FilterReminderType>> getPreSelectedRows() {
        //noinspection unchecked
        return createReminderOptions((List<FilterReminderType>) getIntent()
                .getSerializableExtra(INTENT_EXTRA_REMINDER_TYPES));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.sb__filter_reminders);
    }
}
