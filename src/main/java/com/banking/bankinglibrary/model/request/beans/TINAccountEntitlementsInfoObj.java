package com.banking.bankinglibrary.model.request.beans;

/**
 * TIN account entitlements request (1105).
 */
public class TINAccountEntitlementsInfoObj extends AccountDetailsInfoObj {

    public TINAccountEntitlementsInfoObj() {
        super();
        // Overrides any type set by the account details base constructor.
        setRequestType(1105);
    }
}
