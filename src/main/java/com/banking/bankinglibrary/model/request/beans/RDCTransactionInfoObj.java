package com.banking.bankinglibrary.model.request.beans;

/**
 * Mobile deposit history (1051) of the RDC session.
 */
public class RDCTransactionInfoObj extends BaseInfoObj {

    /**
     * Names the RDC session whose history is asked for; null until set.
     */
    private String mRDCSessionId;

    public RDCTransactionInfoObj() {
        super();
        setRequestType(1051);
    }

    public String getRDCSessionId() {
        return mRDCSessionId;
    }

    public void setRDCSessionId(String value) {
        this.mRDCSessionId = value;
    }
}
