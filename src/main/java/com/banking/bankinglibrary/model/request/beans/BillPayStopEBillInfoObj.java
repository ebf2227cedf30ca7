package com.banking.bankinglibrary.model.request.beans;

/**
 * Stops e-bills for a payee (1081).
 */
public class BillPayStopEBillInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    /**
     * The payee id comes later through setPayeeId; getPayeeId() returns null until then.
     */
    public BillPayStopEBillInfoObj() {
        super();
        setRequestType(1081);
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String value) {
        this.mPayeeId = value;
    }
}
