/*
 * Carries only the inherited bill pay fields. Its one job is to set the data change request type
 * once the base constructor has run.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Bill pay data change request (1042): asks what changed since the last load.
 */
public class BillPayDataChangeObj extends BillPayBaseInfoObj {

    public BillPayDataChangeObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILLPAY_DATA_CHANGE);
    }
}
