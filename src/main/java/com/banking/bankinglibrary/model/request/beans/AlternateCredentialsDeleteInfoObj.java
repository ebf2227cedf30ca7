/*
 * Holds the institution id, customer id and credential id needed to delete one alternate
 * credential. The institution id always comes from resources, because no setter exists for it.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Deletes an enrolled alternate credential (1060).
 */
public class AlternateCredentialsDeleteInfoObj extends BaseInfoObj {

    /**
     * Returned exactly as read from resources, without the DI prefix normalization that the
     * enrolment and auth token beans apply.
     */
    private String mFIID = AppUtils.getString(R.string.fiid);
    private String mFICustomerId;
    private String mAlternateCredentialId;

    public AlternateCredentialsDeleteInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS_DELETE);
    }

    public String getFIID() {
        return mFIID;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mFICustomerId = value;
    }

    public String getmAlternateCredentialId() {
        return mAlternateCredentialId;
    }

    public void setAlternateCredentialId(String value) {
        this.mAlternateCredentialId = value;
    }
}
