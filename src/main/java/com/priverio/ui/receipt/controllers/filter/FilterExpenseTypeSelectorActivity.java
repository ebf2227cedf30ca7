/*
 * Builds a two-row checklist, personal and business, for filtering by expense type, with rows
 * pre-ticked from the list carried in the launching intent. The base selector activity shows the
 * rows and returns the checked values. newIntent stores the list under a private key, and
 * getPreSelectedRows reads it back from that same key, so the screen is meant to be started
 * through newIntent.
 */
package com.priverio.ui.receipt.controllers.filter;

import android.content.Context;
import android.content.Intent;

import com.priverio.ui.R;
import com.priverio.ui.receipt.controllers.filter.models.FilterExpenseType;
import com.priverio.ui.receipt.controllers.filter.models.OptionRow;

import java.util.ArrayList;
import java.util.List;

public class FilterExpenseTypeSelectorActivity
        extends MultipleOptionsSelectorActivity<FilterExpenseType> {

    private static final String INTENT_EXTRA_EXPENSE_TYPES = "INTENT_EXTRA_EXPENSE_TYPES";

    /**
     * A row is ticked when its type appears anywhere in the selection. Repeated entries only set
     * the same flag again, and any other enum values are ignored. For example, [BUSINESS] gives
     * Personal unchecked and Business checked.
     */
    private List<OptionRow<FilterExpenseType>> createExpenseTypeOptions(
            List<FilterExpenseType> selectedExpenseTypes) {
        boolean isBusinessSelected = false;
        boolean isPersonalSelected = false;
        for (FilterExpenseType type : selectedExpenseTypes) {
            if (type == FilterExpenseType.BUSINESS) {
                isBusinessSelected = true;
            } else if (type == FilterExpenseType.PERSONAL) {
                isPersonalSelected = true;
            }
        }

        OptionRow<FilterExpenseType> businessOption = new OptionRow<>(FilterExpenseType.BUSINESS,
                getString(R.string.sb__business), isBusinessSelected);
        OptionRow<FilterExpenseType> personalOption = new OptionRow<>(FilterExpenseType.PERSONAL,
                getString(R.string.sb__personal), isPersonalSelected);

        // Personal always comes before Business, whatever order the selection used, and the
        // adapter shows the rows in this order.
        List<OptionRow<FilterExpenseType>> optionRows = new ArrayList<>();
        optionRows.add(personalOption);
        optionRows.add(businessOption);
        return optionRows;
    }

    public static Intent newIntent(Context context, ArrayList<FilterExpenseType> filterExpenseType) {
        Intent intent = new Intent(context, FilterExpenseTypeSelectorActivity.class);
        intent.putExtra(INTENT_EXTRA_EXPENSE_TYPES, filterExpenseType);
        return intent;
    }

    @Override
    public List<OptionRow<FilterExpenseType>> getPreSelectedRows() {
        Intent intent = getIntent();
        List<FilterExpenseType> selectedValues = (List<FilterExpenseType>) intent
                .getSerializableExtra(INTENT_EXTRA_EXPENSE_TYPES);
        return createExpenseTypeOptions(selectedValues);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.sb__expense_type);
    }
}
