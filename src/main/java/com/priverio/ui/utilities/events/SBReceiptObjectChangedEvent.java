/*
 * Event wrapping an SBReceiptEditDetail; the reference is stored as given, so holders of the event
 * and of the object both see later changes to it.
 */
package com.priverio.ui.utilities.events;

import com.priverio.core.data.model.SBReceiptEditDetail;

public class SBReceiptObjectChangedEvent {

    private SBReceiptEditDetail mReceipt;

    public SBReceiptObjectChangedEvent(SBReceiptEditDetail receipt) {
        this.mReceipt = receipt;
    }

    public SBReceiptEditDetail getReceipt() {
        return mReceipt;
    }

    public void setReceipt(SBReceiptEditDetail receipt) {
        mReceipt = receipt;
    }
}
