/*
 * Bill pay request that carries one e-bill id. The constructor fixes the view-e-bill type, and the
 * bill id stays null until setBillId is called.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Gets the viewable document of an e-bill (1080).
 */
public class BillPayViewEBillInfoObj extends BillPayBaseInfoObj {

    private String mBillId;

    public BillPayViewEBillInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_VIEW_EBILL);
    }

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String value) {
        this.mBillId = value;
    }
}
