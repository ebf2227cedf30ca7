/*
 * Account details request retagged with the business customer type; it reuses every inherited
 * field of AccountDetailsInfoObj and adds none.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Business customer request (1103) for the auth id.
 */
public class BusinessCustomerInfoObj extends AccountDetailsInfoObj {

    public BusinessCustomerInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BIZCUSTOMER);
    }
}
