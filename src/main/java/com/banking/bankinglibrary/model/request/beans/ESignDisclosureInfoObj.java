/*
 * State for the e-sign disclosure request: the institution and customer ids, the disclosure type,
 * an update date and two flags. The accepted flag records the customer's answer. The
 * existing-disclosure flag tells whoever reads this object whether the disclosure is being updated
 * or created. All fields are set by the caller after construction; the strings start null and both
 * flags start false.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Sets the e-sign (marketing) disclosure of the customer (1074): accepted or not, and whether it
 * already exists (update) or is new.
 */
public class ESignDisclosureInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    private String mDisclosureType;
    private String mUpdatedDate;
    /**
     * Defaults to false, so a request built without calling setAccepted reads as not accepted.
     */
    private boolean mAccepted;
    /**
     * Defaults to false, so unless it is set the disclosure reads as new rather than existing.
     */
    private boolean mExistingDisclosure;

    public ESignDisclosureInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_ESIGN_DISCLOSURE);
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

    public String getDisclosureType() {
        return mDisclosureType;
    }

    public void setDisclosureType(String value) {
        this.mDisclosureType = value;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String value) {
        this.mUpdatedDate = value;
    }

    public boolean hasAccepted() {
        return mAccepted;
    }

    public void setAccepted(boolean value) {
        this.mAccepted = value;
    }

    public boolean isExistingDisclosure() {
        return mExistingDisclosure;
    }

    public void setExistingDisclosure(boolean value) {
        this.mExistingDisclosure = value;
    }
}
