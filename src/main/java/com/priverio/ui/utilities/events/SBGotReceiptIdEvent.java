/*
 * Event carrying a receipt id string in a public field, also exposed through a getter and setter;
 * null is stored unchecked.
 */
package com.priverio.ui.utilities.events;

public class SBGotReceiptIdEvent {

    public String mReceiptId;

    public SBGotReceiptIdEvent(String receiptId) {
        this.mReceiptId = receiptId;
    }

    public String getReceiptId() {
        return mReceiptId;
    }

    public void setReceiptId(String receiptId) {
        this.mReceiptId = receiptId;
    }
}
