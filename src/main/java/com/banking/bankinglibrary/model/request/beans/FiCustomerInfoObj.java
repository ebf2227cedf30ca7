/*
 * Account details request retagged with the FI customer type; it inherits all fields and adds
 * none.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * FI customer request (1046).
 */
public class FiCustomerInfoObj extends AccountDetailsInfoObj {

    public FiCustomerInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_FICUSTOMER);
    }
}
