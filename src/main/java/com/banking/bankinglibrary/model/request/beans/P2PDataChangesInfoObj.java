/*
 * P2P data change request for one customer. The constructor sets the type and the Please_wait
 * loading status message, and the customer id is supplied through setFICustomerId.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * P2P data change request (1043): what changed since the last load.
 */
public class P2PDataChangesInfoObj extends P2PBaseInfoObj {

    private String mStrFICustomerId;

    public P2PDataChangesInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_DATA_CHANGE);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public String getFICustomerId() {
        return mStrFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mStrFICustomerId = value;
    }
}
