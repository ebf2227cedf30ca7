/*
 * Bill pay request for a single payment. The payment id is fixed in the constructor and cannot
 * change afterwards, because there is no setter.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Loads one bill payment (1091).
 */
public class GetPaymentInfoObj extends BillPayBaseInfoObj {

    private String mPaymentId;

    public GetPaymentInfoObj(String paymentId) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_GET_PAYMENT);
        mPaymentId = paymentId;
    }

    public String getPaymentId() {
        return mPaymentId;
    }
}
