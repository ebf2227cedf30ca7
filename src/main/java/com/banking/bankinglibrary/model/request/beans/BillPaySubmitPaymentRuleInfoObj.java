/*
 * One bean serves both creating and updating a rule. The creatingNewRule flag records which,
 * alongside the payee id and rule, and all three are fixed in the constructor.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Creates or updates an automatic payment rule of a payee (1086); the rule is the XML body.
 */
public class BillPaySubmitPaymentRuleInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;
    private PaymentRule mRule;
    /**
     * True for a new rule, false for an update of an existing one. It is stored as given and is
     * never checked against the contents of the rule.
     */
    private boolean mCreatingNewRule;

    public BillPaySubmitPaymentRuleInfoObj(String payeeId, PaymentRule rule, boolean creatingNewRule) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_SUBMIT_PAYMENT_RULE);
        mPayeeId = payeeId;
        mRule = rule;
        mCreatingNewRule = creatingNewRule;
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public PaymentRule getRule() {
        return mRule;
    }

    public boolean isCreatingNewRule() {
        return mCreatingNewRule;
    }
}
