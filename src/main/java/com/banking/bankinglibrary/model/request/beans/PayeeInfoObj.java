package com.banking.bankinglibrary.model.request.beans;

/**
 * Bill pay payee list request (1008).
 */
public class PayeeInfoObj extends BillPayBaseInfoObj {

    public PayeeInfoObj() {
        super();
        // Runs after the bill pay base constructor, so this type is the one kept.
        setRequestType(1008);
    }
}
