package com.banking.bankinglibrary.model.request.beans;

/**
 * Business approval count request (2012).
 */
public class ApprovalCountInfoObj extends AccountDetailsInfoObj {

    public ApprovalCountInfoObj() {
        super();
        // Replaces the 1002 set by the parent constructor.
        setRequestType(2012);
    }
}
