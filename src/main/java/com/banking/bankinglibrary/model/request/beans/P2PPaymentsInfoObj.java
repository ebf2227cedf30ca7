/*
 * Paged P2P payments request. Paging comes from P2PPagedInfoObj, and this class adds the customer
 * id. The constructor sets the type and the Please_wait loading status message.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Paged P2P payments request (1036).
 */
public class P2PPaymentsInfoObj extends P2PPagedInfoObj {

    private String mStrFICustomerId;

    public P2PPaymentsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_PAYMENTS);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mStrFICustomerId = value;
    }
}
