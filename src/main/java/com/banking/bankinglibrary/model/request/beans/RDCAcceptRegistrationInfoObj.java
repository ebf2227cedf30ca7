/*
 * Holds the RDC session id for accepting the mobile deposit terms. The constructor sets the type,
 * and the session id stays null until setRDCSessionId is called.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Accepts the mobile deposit terms (1015) in the RDC session.
 */
public class RDCAcceptRegistrationInfoObj extends BaseInfoObj {

    private String mRDCSessionId;

    public RDCAcceptRegistrationInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RDC_ACCEPT_REGISTRATION);
    }

    public String getRDCSessionId() {
        return mRDCSessionId;
    }

    public void setRDCSessionId(String value) {
        this.mRDCSessionId = value;
    }
}
