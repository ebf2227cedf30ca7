/*
 * Describes one row of a sectioned receipt list, either a date header or a receipt entry. It
 * records the row's view type, the first position of its section, the section's item count, the
 * receipt itself and the receipt's actual position. Every field is public, so code can read or
 * write them directly as well as through the accessors.
 */
package com.priverio.ui.utilities.helperclasses;

import com.priverio.rest.model.SBReceipt;

public class SBReceiptLineItem {

    public int viewType;

    /**
     * All arguments are stored unchanged, with no range or null checks, so positions and counts
     * are trusted as supplied.
     */
    public SBReceiptLineItem(String receiptDate,
                             boolean isHeader,
                             int sectionFirstPosition,
                             int sectionItemCount,
                             SBReceipt receipt,
                             int actualReceiptItemPosition,
                             int viewType) {
        this.viewType = viewType;
        mIsHeader = isHeader;
        mSBReceiptLineItemDate = receiptDate;
        mSectionItemCount = sectionItemCount;
        mSectionFirstPosition = sectionFirstPosition;
        mReceipt = receipt;
        mActualReceiptItemPosition = actualReceiptItemPosition;
    }

    public String getSBReceiptLineItemDate() {
        return mSBReceiptLineItemDate;
    }

    public void setSBReceiptLineItemDate(String mSBReceiptLineItemDate) {
        this.mSBReceiptLineItemDate = mSBReceiptLineItemDate;
    }

    /**
     * Lets the section count be changed after the row has been built.
     */
    public void setSectionItemCount(int count) {
        mSectionItemCount = count;
    }

    public boolean mIsHeader;
    public String mSBReceiptLineItemDate;
    public int mSectionFirstPosition;

    public int mSectionItemCount;

    public SBReceipt mReceipt;
    public int mActualReceiptItemPosition;

    @Override
    public String toString () {
        StringBuilder string = new StringBuilder();
        string.append("{");
        string.append(mSBReceiptLineItemDate);
        string.append(" isHeader: ");
        string.append(mIsHeader);
        string.append(" sectionFirstPosition: "); string.append(mSectionFirstPosition);
        // The count is appended with no label or separator, so a first position of 3 and a count
        // of 5 print as "35".
        string.append(mSectionItemCount);
        string.append("}\n");

        return string.toString();
    }
}
