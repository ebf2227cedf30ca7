/*
 * Bill pay base request tagged with the payee list type, with no fields of its own.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Bill pay payee list request (1008).
 */
public class PayeeInfoObj extends BillPayBaseInfoObj {

    public PayeeInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_GET_PAYEES);
    }
}
