/*
 * Holds the parameters of an intra-FI recipient request. The request type is fixed at
 * construction, while the institution id, customer id and recipient id are set afterwards through
 * the setters.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;

/**
 * Intra-FI transfer recipients: list (1061), one recipient (1062) or delete (1063).
 */
public class IntraFIRecipientInfoObj extends BaseInfoObj {

    /**
     * Defaults to the institution id from the app's string resources, read when the object is
     * built; setFIID replaces it.
     */
    private String mFIID = AppUtils.getString(R.string.fiid);
    private String mFICustomerId;
    private String mRecipientId;

    public IntraFIRecipientInfoObj(int requestType) {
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

    public String getRecipientId() {
        return mRecipientId;
    }

    public void setRecipientId(String value) {
        this.mRecipientId = value;
    }
}
