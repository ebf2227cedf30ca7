/*
 * The payee id is not a constructor argument; it starts null and getPayeeId returns null until
 * setPayeeId has been called.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Stops e-bills for a payee (1081).
 */
public class BillPayStopEBillInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    public BillPayStopEBillInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_STOP_EBILL);
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String value) {
        this.mPayeeId = value;
    }
}
