/*
 * Holds the institution id, the customer id and the customer's answer to the disclosure. The
 * answer is meant to be one of the two constants declared at the end of the class, but
 * setDisclosure accepts any string and checks nothing.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Sends the customer's answer to the FI disclosure (1050): ACCEPT_DISCLOSURE or REJECT_DISCLOSURE.
 */
public class FiCustomerDisclosureInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    /**
     * Expected to hold ACCEPT_DISCLOSURE or REJECT_DISCLOSURE; it is null until setDisclosure
     * runs.
     */
    private String mDisclosure;

    public FiCustomerDisclosureInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_FICUSTOMER_DISCLOSURE);
    }

    public String getFIID() {
        return mFIID;
    }

    public void setFIID(String value) {
        this.mFIID = value;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mFICustomerId = value;
    }

    public String getDisclosure() {
        return mDisclosure;
    }

    public void setDisclosure(String value) {
        this.mDisclosure = value;
    }

    /** Disclosure answers, sent as the last path segment of the update URL. */
    public static final String ACCEPT_DISCLOSURE = "accept";
    public static final String REJECT_DISCLOSURE = "reject";
}
