/*
 * Bill pay request that holds the id of the payment to cancel. The constructor sets the cancel
 * type, and the id stays null until setPayment is called.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Cancels a scheduled bill payment (1011) by payment id.
 */
public class CancelPaymentInfoObj extends BillPayBaseInfoObj {

    private String mPayment;

    public CancelPaymentInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_CANCEL_PAYMENT);
    }

    public String getPayment() {
        return mPayment;
    }

    public void setPayment(String value) {
        this.mPayment = value;
    }
}
