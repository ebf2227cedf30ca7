/*
 * Has no fields of its own. The constructor only sets the request type after BaseInfoObj is built.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Pre-login (unsecured) configuration request (1023).
 */
public class UnSecureConfigInfoObj extends BaseInfoObj {

    public UnSecureConfigInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_UNSECURE_CONFIG);
    }
}
