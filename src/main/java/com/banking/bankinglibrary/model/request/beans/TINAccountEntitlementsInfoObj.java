/*
 * Reuses the account fields of AccountDetailsInfoObj unchanged. Only the request type set in its
 * constructor differs.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * TIN account entitlements request (1105).
 */
public class TINAccountEntitlementsInfoObj extends AccountDetailsInfoObj {

    public TINAccountEntitlementsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_TIN_ACCOUNT_ENTITLEMENTS);
    }
}
