package com.banking.bankinglibrary.model.request.beans;

/**
 * Loads one e-bill (1076).
 */
public class BillPayGetEBillInfoObj extends BillPayBaseInfoObj {

    private String mBillId;

    /**
     * The bill id is the only input, and it is stored unchecked.
     */
    public BillPayGetEBillInfoObj(String billId) {
        super();
        setRequestType(1076);
        mBillId = billId;
    }

    public String getBillId() {
        return mBillId;
    }
}
