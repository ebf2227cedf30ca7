package com.banking.bankinglibrary.model.request.beans;

/**
 * Bill pay user id request (1029).
 */
public class BillPayUserIdInfoObj extends BillPayBaseInfoObj {

    /**
     * Only the request type is set; no user input is carried.
     */
    public BillPayUserIdInfoObj() {
        super();
        setRequestType(1029);
    }
}
