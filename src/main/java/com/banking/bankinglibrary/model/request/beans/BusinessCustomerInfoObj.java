package com.banking.bankinglibrary.model.request.beans;

/**
 * Business customer request (1103) for the auth id.
 */
public class BusinessCustomerInfoObj extends AccountDetailsInfoObj {

    public BusinessCustomerInfoObj() {
        super();
        // Set after super(), so it replaces any type the AccountDetailsInfoObj constructor sets.
        setRequestType(1103);
    }
}
