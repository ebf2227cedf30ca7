/*
 * Holds the signed-in user as returned: an id, the address receipts can be sent to, the user's
 * folders and a ReceiptCounts summary. The folders list starts empty, so getFolders() never
 * returns null unless something replaces the list. receiptCounts has no initial value and may be
 * null, so callers check it before reading any count.
 */
package com.priverio.rest.model;

import java.util.ArrayList;
import java.util.List;

/** The signed-in receipts user: receipt email address, folders and receipt counts. */
public class SBUser {
    private String id;
    private String receiptAccountEmail;
    private List<SBFolder> folders = new ArrayList<>();
    private ReceiptCounts receiptCounts;

    public String getId() {
        return id;
    }

    public String getReceiptAccountEmail() {
        return receiptAccountEmail;
    }

    public List<SBFolder> getFolders() {
        return folders;
    }

    public ReceiptCounts getReceiptCounts() {
        return receiptCounts;
    }

    /** Receipt counts of the user, overall and per notification kind. */
    public static class ReceiptCounts {
        /**
         * These are primitive ints, so any count that is never set reads 0 rather than null.
         */
        private int total;
        private int recentlyAdded;
        private int pendingValidation;
        private int processingError;
        private int duplicates;
        private int triggeredReminders;

        public int getTotal() {
            return total;
        }

        public int getRecentlyAdded() {
            return recentlyAdded;
        }

        public int getPendingValidation() {
            return pendingValidation;
        }

        public int getProcessingError() {
            return processingError;
        }

        public int getDuplicates() {
            return duplicates;
        }

        public int getTriggeredReminders() {
            return triggeredReminders;
        }
    }
}
