package com.banking.bankinglibrary.model.request.beans;

/**
 * Pending business payment approvals request (2021).
 */
public class BusinessPaymentApprovalsInfoObj extends AccountDetailsInfoObj {

    public BusinessPaymentApprovalsInfoObj() {
        super();
        // Set after super(), so it replaces any type the AccountDetailsInfoObj constructor sets.
        setRequestType(2021);
    }
}
