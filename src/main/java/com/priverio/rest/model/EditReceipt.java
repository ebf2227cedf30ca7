/*
 * Wraps an Edit as the single field of a receipt update body. It is built through a Builder whose
 * methods each set one Edit field and return the builder for chaining. ReceiptsApi.updateReceipt
 * sends the built EditReceipt.
 */
package com.priverio.rest.model;

import java.util.List;

/** The body of a receipt update: {"edit": {...}} with the values to change. */
public class EditReceipt {
    private final Edit edit;

    private EditReceipt(Edit edit) {
        this.edit = edit;
    }

    public Edit getEdit() {
        return edit;
    }

    public static class Builder {
        private final Edit edit;

        public Builder() {
            this(new Edit());
        }

        /**
         * The given Edit is used, not copied: the builder's setters change the caller's object,
         * and every build shares it. Values already set on that Edit stay unless they are
         * overwritten.
         */
        public Builder(Edit edit) {
            this.edit = edit;
        }

        /**
         * Passing null to any of these methods clears that field on the Edit.
         */
        public Builder expenseType(String expenseType) { edit.setExpenseType(expenseType); return this; }
        public Builder receiptCategory(String receiptCategory) { edit.setReceiptCategory(receiptCategory); return this; }
        public Builder note(String note) { edit.setNote(note); return this; }
        public Builder amount(Double amount) { edit.setAmount(amount); return this; }
        public Builder receiptDate(String receiptDate) { edit.setReceiptDate(receiptDate); return this; }
        public Builder currencyCode(String currencyCode) { edit.setCurrencyCode(currencyCode); return this; }
        public Builder recentlyAdded(Boolean recentlyAdded) { edit.setRecentlyAdded(recentlyAdded); return this; }
        public Builder merchantName(String merchantName) { edit.setMerchantName(merchantName); return this; }
        public Builder taxAmount(Double taxAmount) { edit.setTaxAmount(taxAmount); return this; }
        public Builder subTotalAmount(Double subTotalAmount) { edit.setSubTotalAmount(subTotalAmount); return this; }
        public Builder tipAmount(Double tipAmount) { edit.setTipAmount(tipAmount); return this; }
        public Builder netTotalAmount(Double netTotalAmount) { edit.setNetTotalAmount(netTotalAmount); return this; }
        public Builder taxes(List<Tax> taxes) { edit.setTaxes(taxes); return this; }
        public Builder folders(List<String> folders) { edit.setFolders(folders); return this; }
        public Builder flagType(String flagType) { edit.setFlagType(flagType); return this; }
        public Builder flagInfo(String flagInfo) { edit.setFlagInfo(flagInfo); return this; }

        /**
         * build can be called more than once, but each result wraps the same Edit. Later builder
         * calls therefore change earlier results too.
         */
        public EditReceipt build() {
            return new EditReceipt(edit);
        }
    }
}
