/*
 * Request bean whose only state of its own is the RDC session id. The constructor fixes the
 * request type.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Mobile deposit history (1051) of the RDC session.
 */
public class RDCTransactionInfoObj extends BaseInfoObj {

    /**
     * Null until setRDCSessionId is called, and nothing here checks it.
     */
    private String mRDCSessionId;

    public RDCTransactionInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RDC_CHECK_HISTORY);
    }

    public String getRDCSessionId() {
        return mRDCSessionId;
    }

    public void setRDCSessionId(String value) {
        this.mRDCSessionId = value;
    }
}
