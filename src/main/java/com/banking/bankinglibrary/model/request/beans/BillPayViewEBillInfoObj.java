package com.banking.bankinglibrary.model.request.beans;

/**
 * Gets the viewable document of an e-bill (1080).
 */
public class BillPayViewEBillInfoObj extends BillPayBaseInfoObj {

    private String mBillId;

    /**
     * The bill id comes later through setBillId; getBillId() returns null until then.
     */
    public BillPayViewEBillInfoObj() {
        super();
        setRequestType(1080);
    }

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String value) {
        this.mBillId = value;
    }
}
