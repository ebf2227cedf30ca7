/*
 * Bill pay base request tagged with the funding accounts type; it needs no fields beyond the
 * inherited ones.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Bill pay funding accounts request (1007).
 */
public class FundingAccountsInfoObj extends BillPayBaseInfoObj {

    public FundingAccountsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_FUNDINGACC);
    }
}
