package com.banking.bankinglibrary.model.request.beans;

/**
 * FI customer request (1046).
 */
public class FiCustomerInfoObj extends AccountDetailsInfoObj {

    public FiCustomerInfoObj() {
        super();
        // Set after super(), so it replaces any type the AccountDetailsInfoObj constructor sets.
        setRequestType(1046);
    }
}
