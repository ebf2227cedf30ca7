/*
 * Holds the id of the bill to fetch, fixed in the constructor and read back through getBillId.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Loads one e-bill (1076).
 */
public class BillPayGetEBillInfoObj extends BillPayBaseInfoObj {

    private String mBillId;

    public BillPayGetEBillInfoObj(String billId) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_GET_EBILL);
        mBillId = billId;
    }

    public String getBillId() {
        return mBillId;
    }
}
