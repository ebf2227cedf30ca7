/*
 * P2P funding accounts request that carries the customer id. The constructor sets the request type
 * and the Please_wait loading status message, and the customer id is set afterwards.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * P2P funding accounts request (1034).
 */
public class P2PAccountsInfoObj extends P2PBaseInfoObj {

    private String mStrFICustomerId;

    public P2PAccountsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_ACCOUNTS);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mStrFICustomerId = value;
    }
}
