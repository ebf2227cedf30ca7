package com.banking.bankinglibrary.model.request.beans;

/**
 * Bill pay data change request (1042): asks what changed since the last load.
 */
public class BillPayDataChangeObj extends BillPayBaseInfoObj {

    /**
     * Only the request type is set; the request carries no fields of its own.
     */
    public BillPayDataChangeObj() {
        super();
        setRequestType(1042);
    }
}
