/*
 * Holds the parameters of a scheduled transfer request. The request type is fixed at construction,
 * and the institution id, customer id and subscription id are set afterwards.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;

/**
 * Scheduled (recurring) transfers: list (1067) or delete one subscription (1069).
 */
public class ScheduledTransferInfoObj extends BaseInfoObj {

    /**
     * Starts as the institution id in the string resources, read at construction, so callers set
     * it only to use another institution.
     */
    private String mFIID = AppUtils.getString(R.string.fiid);
    private String mFICustomerId;
    private String mSubscriptionId;

    public ScheduledTransferInfoObj(int requestType) {
        super();
        setRequestType(requestType);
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

    public String getSubscriptionId() {
        return mSubscriptionId;
    }

    public void setSubscriptionId(String value) {
        this.mSubscriptionId = value;
    }
}
