package com.banking.bankinglibrary.model.request.beans;

/**
 * Bill pay funding accounts request (1007).
 */
public class FundingAccountsInfoObj extends BillPayBaseInfoObj {

    public FundingAccountsInfoObj() {
        super();
        // There are no fields of its own; only the request type 1007 is set.
        setRequestType(1007);
    }
}
