/*
 * Reuses every field of the account request and only replaces the request type, which is set after
 * the parent constructor has assigned its own.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Business approval count request (2012).
 */
public class ApprovalCountInfoObj extends AccountDetailsInfoObj {

    public ApprovalCountInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BIZ_APPROVAL_COUNT);
    }
}
