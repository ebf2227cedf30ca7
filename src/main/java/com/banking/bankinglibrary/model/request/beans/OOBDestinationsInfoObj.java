/*
 * Holds the id of the customer whose out-of-band destinations are requested. The constructor sets
 * the request type, and the id stays null until setFICustomerId is called.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Out-of-band (OOB) destinations of the customer (1047), for high-risk confirmation.
 */
public class OOBDestinationsInfoObj extends BaseInfoObj {

    private String mFICustomerId;

    public OOBDestinationsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_OOB_DESTINATIONS);
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mFICustomerId = value;
    }
}
