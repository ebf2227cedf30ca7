package com.banking.bankinglibrary.model.request.beans;

/**
 * TIN accounts request (1104).
 */
public class TINAccountsInfoObj extends AccountDetailsInfoObj {

    public TINAccountsInfoObj() {
        super();
        // Inherits the account details fields; only the type differs.
        setRequestType(1104);
    }
}
