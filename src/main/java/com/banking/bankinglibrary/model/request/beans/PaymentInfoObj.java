/*
 * Edit payment request that wraps a Payment given at construction. The same reference is held, so
 * later changes to that Payment are seen through getPayment.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Edits a bill payment (1093); the payment is the XML body.
 */
public class PaymentInfoObj extends BillPayBaseInfoObj {

    private Payment mPayment;

    public PaymentInfoObj(Payment payment) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_EDIT_BILL_PAYMENT);
        mPayment = payment;
    }

    public Payment getPayment() {
        return mPayment;
    }
}
