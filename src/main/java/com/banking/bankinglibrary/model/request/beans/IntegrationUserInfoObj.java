package com.banking.bankinglibrary.model.request.beans;

/**
 * Receipts integration user request (1097).
 */
public class IntegrationUserInfoObj extends BaseInfoObj {

    public IntegrationUserInfoObj() {
        super();
        // There are no fields of its own; only the request type 1097 is set.
        setRequestType(1097);
    }
}
