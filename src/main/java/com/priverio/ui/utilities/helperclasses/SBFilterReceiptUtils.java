/*
 * Converts the user's receipt filter selections into a SearchFilter. Multi-valued criteria are
 * joined into comma-separated strings with the trailing comma cut off, and each optional criterion
 * is passed to the builder only when it has content, except reminders, which are always set.
 */
package com.priverio.ui.utilities.helperclasses;

import android.text.TextUtils;

import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.ReceiptCategory;
import com.priverio.rest.model.SBCurrency;
import com.priverio.ui.model.ViewTenderType;
import com.priverio.ui.utilities.FilterTenderTypeHelper;

public class SBFilterReceiptUtils {

    /**
     * receiptFilters and all its list getters must return non-null values; an empty list simply
     * skips that criterion.
     */
    public static SearchFilter getSearchFilter(SBReceiptFilters receiptFilters, String currentFolderType) {
        SearchFilter.Builder builder = new SearchFilter.Builder();

        if (!TextUtils.isEmpty(currentFolderType)) {
            builder.folder(currentFolderType);
        }

        String currencyCodeString = "";
        // Only selected currencies are included; with USD and EUR selected the builder receives
        // "USD,EUR", and with none selected currencyCode is never called.
        if (!receiptFilters.getCurrencyCode().isEmpty()) {
            for (int i = 0; i < receiptFilters.getCurrencyCode().size(); i++) {
                if (((SBCurrency) receiptFilters.getCurrencyCode().get(i)).isSelected()) {
                    currencyCodeString = currencyCodeString +
                            ((SBCurrency) receiptFilters.getCurrencyCode().get(i)).getCode() +
                            ",";
                }
            }

        }

        if (!TextUtils.isEmpty(currencyCodeString)) {
            // Cutting the last character removes the trailing comma; the non-empty check
            // guarantees there is one.
            builder.currencyCode(currencyCodeString.substring(0, currencyCodeString.length() - 1));
        }

        String categoryCodeString = "";
        if (!receiptFilters.getReceiptCategories().isEmpty()) {
            for (int i = 0; i < receiptFilters.getReceiptCategories().size(); i++) {
                // Same selection rule as currencies, applied to category codes.
                if (((ReceiptCategory) receiptFilters.getReceiptCategories().get(i)).isSelected()) {
                    categoryCodeString = categoryCodeString +
                            ((ReceiptCategory) receiptFilters.getReceiptCategories().get(i)).getCode() +
                            ",";
                }
            }
        }
        if (!TextUtils.isEmpty(categoryCodeString)) {
            builder.categories(categoryCodeString.substring(0, categoryCodeString.length() - 1));
        }

        if (!TextUtils.isEmpty(receiptFilters.getDateTo())) {
            builder.dateTo(receiptFilters.getDateTo());
        }
        if (!TextUtils.isEmpty(receiptFilters.getDateFrom())) {
            builder.dateFrom(receiptFilters.getDateFrom());
        }
        if (!TextUtils.isEmpty(receiptFilters.getExpenseType())) {
            builder.expenseType(receiptFilters.getExpenseType());
        }

        if (!receiptFilters.getTenderType().isEmpty()) {
            String tenderTypeString = "";
            // Unlike currencies and categories, every listed tender type is included, joined from
            // the helper's per-type strings.
            for (ViewTenderType type : receiptFilters.getTenderType()) {
                tenderTypeString = tenderTypeString + FilterTenderTypeHelper.getTenderListByType(type) + ',';
            }

            // The list is non-empty here, so at least one comma exists to strip.
            builder.tenderType(tenderTypeString.substring(0, tenderTypeString.length() - 1));
        }

        String remindersFilterString = "";
        if (!receiptFilters.getReminders().isEmpty()) {
            for (int i = 0; i < receiptFilters.getReminders().size(); i++) {
                remindersFilterString = remindersFilterString + receiptFilters.getReminders().get(i) + ",";
            }
            if (!TextUtils.isEmpty(remindersFilterString)) {
                remindersFilterString = remindersFilterString.substring(0, remindersFilterString.length() - 1);
            }
        }
        // Called even with no reminders, passing the empty string.
        builder.reminders(remindersFilterString);

        return builder.build();

    }

}
