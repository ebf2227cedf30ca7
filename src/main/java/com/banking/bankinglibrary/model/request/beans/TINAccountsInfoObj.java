/*
 * Has the same fields as AccountDetailsInfoObj and is sent under the request type set in its
 * constructor.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * TIN accounts request (1104).
 */
public class TINAccountsInfoObj extends AccountDetailsInfoObj {

    public TINAccountsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_TIN_ACCOUNTS);
    }
}
