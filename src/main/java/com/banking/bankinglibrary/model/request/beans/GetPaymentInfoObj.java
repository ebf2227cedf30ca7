package com.banking.bankinglibrary.model.request.beans;

/**
 * Loads one bill payment (1091).
 */
public class GetPaymentInfoObj extends BillPayBaseInfoObj {

    private String mPaymentId;

    /**
     * The payment id is the only input, and it is stored unchecked.
     */
    public GetPaymentInfoObj(String paymentId) {
        super();
        setRequestType(1091);
        mPaymentId = paymentId;
    }

    public String getPaymentId() {
        return mPaymentId;
    }
}
