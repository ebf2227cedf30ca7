/*
 * Holds the id of the payee whose rules are requested. It is fixed in the constructor, and the
 * request type is set after super().
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Automatic payment rules of a payee (1082).
 */
public class BillPayPaymentRulesInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    public BillPayPaymentRulesInfoObj(String payeeId) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_PAYMENT_RULES_PAYEE);
        mPayeeId = payeeId;
    }

    public String getPayeeId() {
        return mPayeeId;
    }
}
