/*
 * An immutable pair of payee id and rule id, both fixed in the constructor and exposed only
 * through getters.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Deletes an automatic payment rule of a payee (1087).
 */
public class BillPayDeletePaymentRuleInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;
    private String mRuleId;

    /**
     * Both ids are stored as given, so null or empty values are not rejected here.
     */
    public BillPayDeletePaymentRuleInfoObj(String payeeId, String ruleId) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_DELETE_PAYMENT_RULE);
        mPayeeId = payeeId;
        mRuleId = ruleId;
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public String getRuleId() {
        return mRuleId;
    }
}
