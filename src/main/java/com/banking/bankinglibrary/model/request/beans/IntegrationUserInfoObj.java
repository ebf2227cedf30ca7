/*
 * Receipts integration user request with no parameters; the constructor only sets the request
 * type.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Receipts integration user request (1097).
 */
public class IntegrationUserInfoObj extends BaseInfoObj {

    public IntegrationUserInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RECEIPTS_GET_INTEGRATION_USER);
    }
}
