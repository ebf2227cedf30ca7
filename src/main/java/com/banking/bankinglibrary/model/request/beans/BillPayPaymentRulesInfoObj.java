package com.banking.bankinglibrary.model.request.beans;

/**
 * Automatic payment rules of a payee (1082).
 */
public class BillPayPaymentRulesInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    /**
     * Rules are requested per payee; the id is stored unchecked.
     */
    public BillPayPaymentRulesInfoObj(String payeeId) {
        super();
        setRequestType(1082);
        mPayeeId = payeeId;
    }

    public String getPayeeId() {
        return mPayeeId;
    }
}
