/*
 * Row model for a sectioned list of draft receipts: each instance is either a section header or an
 * item, and records where its section starts and how many rows it has.
 */
package com.priverio.ui.utilities.helperclasses;

import com.priverio.core.persistence.draftreceipt.DraftReceipt;

public class SBErrorReceiptLineItem {

    /**
     * Holds a date or a title, as the constructor parameter name allows.
     */
    public String mSBReceiptLineItemDate;
    public boolean mIsHeader;
    public int mSectionFirstPosition;
    public int mSectionItemCount;
    public DraftReceipt mReceipt;
    public int mActualReceiptItemPosition;

    public SBErrorReceiptLineItem(String mSBReceiptLineItemDateOrTitle, boolean mIsHeader,
                                  int sectionFirstPosition, int mSectionItemCount, DraftReceipt mReceipt,
                                  int mActualReceiptItemPosition) {
        this.mIsHeader = mIsHeader;
        this.mSBReceiptLineItemDate = mSBReceiptLineItemDateOrTitle;
        this.mSectionItemCount = mSectionItemCount;
        this.mSectionFirstPosition = sectionFirstPosition;
        this.mReceipt = mReceipt;
        this.mActualReceiptItemPosition = mActualReceiptItemPosition;
    }


    public String getSBReceiptLineItemDate() {
        return mSBReceiptLineItemDate;
    }


    public int getSectionItemCount() {
        return this.mSectionItemCount;
    }

    public void setSBReceiptLineItemDate(String date) {
        this.mSBReceiptLineItemDate = date;
    }


    public void setSectionItemCount(int mSectionItemCount) {
        this.mSectionItemCount = mSectionItemCount;
    }

    /**
     * Omits mReceipt and mActualReceiptItemPosition.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(mSBReceiptLineItemDate);
        builder.append(" isHeader: ");
        builder.append(mIsHeader);
        builder.append(" sectionFirstPosition: ");
        builder.append(mSectionFirstPosition);
        // Count follows the first position with no separator, so position 3 and count 5 print as
        // "sectionFirstPosition: 35".
        builder.append(mSectionItemCount);
        builder.append("}\n");
        return builder.toString();
    }
}
