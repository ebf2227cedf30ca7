/*
 * Builds a four-row checklist of tender types (cash, credit, debit and gift cards) for filtering
 * payments, with rows pre-ticked from the list in the launching intent. The base selector activity
 * shows the rows and returns the checked values when the screen closes. newIntent and
 * getPreSelectedRows share a private extra key, so the screen expects to be opened through
 * newIntent.
 */
package com.priverio.ui.receipt.controllers.filter;

import android.content.Context;
import android.content.Intent;

import com.priverio.ui.R;
import com.priverio.ui.model.ViewTenderType;
import com.priverio.ui.receipt.controllers.filter.models.OptionRow;

import java.util.ArrayList;
import java.util.List;

public class FilterPaymentMethodSelectorActivity
        extends MultipleOptionsSelectorActivity<ViewTenderType> {

    private static final String INTENT_EXTRA_PAYMENT_TYPES = "INTENT_EXTRA_PAYMENT_TYPES";

    /**
     * Each flag becomes true if its tender type occurs at least once in the selection. Tender
     * types other than these four are skipped and get no row. For example, [DEBIT, GIFT] gives
     * Cash off, Credit off, Debit on and Gift cards on.
     */
    private List<OptionRow<ViewTenderType>> createSelectedTenderTypesOptions(
            List<ViewTenderType> selectedTenderType) {
        boolean isCashSelected = false;
        boolean isCreditSelected = false;
        boolean isDebitSelected = false;
        boolean isGiftSelected = false;
        for (ViewTenderType type : selectedTenderType) {
            if (type == ViewTenderType.CASH) {
                isCashSelected = true;
            } else if (type == ViewTenderType.DEBIT) {
                isDebitSelected = true;
            } else if (type == ViewTenderType.CREDIT) {
                isCreditSelected = true;
            } else if (type == ViewTenderType.GIFT) {
                isGiftSelected = true;
            }
        }

        OptionRow<ViewTenderType> cashOption = new OptionRow<>(ViewTenderType.CASH,
                getString(R.string.sb__cash), isCashSelected);
        OptionRow<ViewTenderType> creditOption = new OptionRow<>(ViewTenderType.CREDIT,
                getString(R.string.sb__credit), isCreditSelected);
        OptionRow<ViewTenderType> debitOption = new OptionRow<>(ViewTenderType.DEBIT,
                getString(R.string.sb__debit), isDebitSelected);
        OptionRow<ViewTenderType> giftCardsOption = new OptionRow<>(ViewTenderType.GIFT,
                getString(R.string.sb__gift_cards), isGiftSelected);

        // The display order is fixed as cash, credit, debit, gift cards, whatever the order of the
        // input list.
        List<OptionRow<ViewTenderType>> optionRows = new ArrayList<>();
        optionRows.add(cashOption);
        optionRows.add(creditOption);
        optionRows.add(debitOption);
        optionRows.add(giftCardsOption);
        return optionRows;
    }

    /**
     * The parameter is an ArrayList, which is Serializable, so the list can go straight into the
     * intent as a serializable extra.
     */
    public static Intent newIntent(Context context, ArrayList<ViewTenderType> viewTenderTypes) {
        Intent intent = new Intent(context, FilterPaymentMethodSelectorActivity.class);
        intent.putExtra(INTENT_EXTRA_PAYMENT_TYPES, viewTenderTypes);
        return intent;
    }

    @Override
    public List<OptionRow<ViewTenderType>> getPreSelectedRows() {
        Intent intent = getIntent();
        List<ViewTenderType> selectedValues = (List<ViewTenderType>) intent
                .getSerializableExtra(INTENT_EXTRA_PAYMENT_TYPES);
        return createSelectedTenderTypesOptions(selectedValues);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.sb__payment_method);
    }
}
