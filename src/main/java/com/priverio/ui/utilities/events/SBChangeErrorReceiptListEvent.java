/*
 * Event carrying one flag, read and written through boxed accessors; passing a null Boolean throws
 * NullPointerException when it is unboxed into the primitive field.
 */
package com.priverio.ui.utilities.events;

public class SBChangeErrorReceiptListEvent {
    public boolean mReceiptAdded;

    public SBChangeErrorReceiptListEvent(Boolean isReceiptAdded) {
        this.mReceiptAdded = isReceiptAdded;
    }

    public Boolean getReceiptAdded() {
        return mReceiptAdded;
    }

    public void setReceiptAdded(Boolean receiptAdded) {
        mReceiptAdded = receiptAdded;
    }
}
