package com.banking.bankinglibrary.model.request.beans;

/**
 * User access list request (2018) for a business customer.
 */
public class UserAccessInfoObj extends AccountDetailsInfoObj {

    public UserAccessInfoObj() {
        super();
        // List request with no fields of its own beyond the base.
        setRequestType(2018);
    }
}
