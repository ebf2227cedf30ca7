/*
 * P2P user request that holds the customer id. The constructor sets the type and the Please_wait
 * loading message, and the risk status subclass reuses both.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * P2P user (enrolment) request (1032).
 */
public class P2PUserInfoObj extends P2PBaseInfoObj {

    private String mStrFICustomerId;

    public P2PUserInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_USER);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mStrFICustomerId = value;
    }
}
