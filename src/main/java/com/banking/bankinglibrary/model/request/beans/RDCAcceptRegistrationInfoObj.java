package com.banking.bankinglibrary.model.request.beans;

/**
 * Accepts the mobile deposit terms (1015) in the RDC session.
 */
public class RDCAcceptRegistrationInfoObj extends BaseInfoObj {

    /**
     * Stays null until setRDCSessionId runs; the constructor does not fill it.
     */
    private String mRDCSessionId;

    public RDCAcceptRegistrationInfoObj() {
        super();
        setRequestType(1015);
    }

    public String getRDCSessionId() {
        return mRDCSessionId;
    }

    public void setRDCSessionId(String value) {
        this.mRDCSessionId = value;
    }
}
