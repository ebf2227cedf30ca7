/*
 * Bill pay user id request bean: a bill pay base object whose constructor only tags it with the
 * user id request type.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Bill pay user id request (1029).
 */
public class BillPayUserIdInfoObj extends BillPayBaseInfoObj {

    public BillPayUserIdInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILLPAY_USERID);
    }
}
