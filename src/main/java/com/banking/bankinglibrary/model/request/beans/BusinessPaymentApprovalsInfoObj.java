/*
 * Account details request retagged with the pending business payment approvals type; it reuses all
 * inherited fields and adds none.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Pending business payment approvals request (2021).
 */
public class BusinessPaymentApprovalsInfoObj extends AccountDetailsInfoObj {

    public BusinessPaymentApprovalsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BIZ_PAYMENT_APPROVALS);
    }
}
