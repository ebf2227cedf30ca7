package com.banking.bankinglibrary.model.request.beans;

/**
 * Cancels a scheduled bill payment (1011) by payment id.
 */
public class CancelPaymentInfoObj extends BillPayBaseInfoObj {

    private String mPayment;

    /**
     * The payment id comes later through setPayment; getPayment() returns null until then.
     */
    public CancelPaymentInfoObj() {
        super();
        setRequestType(1011);
    }

    public String getPayment() {
        return mPayment;
    }

    public void setPayment(String value) {
        this.mPayment = value;
    }
}
