/*
 * Adds no state to BillPayBaseInfoObj. Its constructor only sets the request type once the base
 * constructor has run.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Post-login (secured) user configuration request (1022); also queued with the bill pay start-up requests.
 */
public class SecureConfigObj extends BillPayBaseInfoObj {

    public SecureConfigObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_SECURE_CONFIG);
    }
}
