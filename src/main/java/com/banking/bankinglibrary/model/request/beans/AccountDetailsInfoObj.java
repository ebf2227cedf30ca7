/*
 * The institution id is stored exactly as given and normalized only when getFIID reads it. This
 * means setFIID accepts either form, while every caller of getFIID gets the normalized one.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Account list request (1002). Carries the institution id (from resources unless set), the FI customer id
 * and, for business (TIN) users, the auth id and whether the retail TIN is selected. The business and
 * TIN requests reuse it with their own request type.
 */
public class AccountDetailsInfoObj extends BaseInfoObj {

    /**
     * Read from resources per instance, during field initialisation and before the constructor
     * body runs. setFIID replaces it.
     */
    private String mFIID = AppUtils.getString(R.string.fiid);
    private String mFICustomerId;
    private String mAuthId;
    /**
     * Defaults to false, so callers that are not business users never need to set it.
     */
    private boolean mRetailTinSelected;

    public AccountDetailsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_ACCOUNT_DETAILS);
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

    public String getAuthId() {
        return mAuthId;
    }

    public void setAuthId(String value) {
        this.mAuthId = value;
    }

    public boolean isRetailTinSelected() {
        return mRetailTinSelected;
    }

    public void setRetailTinSelected(boolean value) {
        this.mRetailTinSelected = value;
    }

    /**
     * @return the institution id with a leading "DI" normalized.
     */
    public String getFIID() {
        // Normalizing on every read rather than on write means the field keeps whatever form was
        // set. AlternateCredentialsInfoObj does the opposite and normalizes when storing.
        return AppUtils.normalizeDiPrefix(mFIID);
    }
}
