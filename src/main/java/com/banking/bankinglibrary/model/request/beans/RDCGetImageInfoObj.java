/*
 * Request bean for fetching one deposit's check image. The constructor fixes the request type, and
 * the id and status are set separately before use.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Check image of a mobile deposit (1052), by deposit id and deposit status.
 */
public class RDCGetImageInfoObj extends BaseInfoObj {

    /**
     * The getter is named getmRDCCheckId while the setter is setRDCCheckId. Both fields stay null
     * until they are set.
     */
    private String mRDCCheckId;
    private RemoteDepositStatus mStatus;

    public RDCGetImageInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RDC_GET_IMAGE);
    }

    public String getmRDCCheckId() {
        return mRDCCheckId;
    }

    public void setRDCCheckId(String value) {
        this.mRDCCheckId = value;
    }

    public RemoteDepositStatus getStatus() {
        return mStatus;
    }

    public void setStatus(RemoteDepositStatus value) {
        this.mStatus = value;
    }
}
