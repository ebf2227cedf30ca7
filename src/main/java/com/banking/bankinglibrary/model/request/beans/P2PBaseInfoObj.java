package com.banking.bankinglibrary.model.request.beans;

import android.os.Bundle;

import app.banking.helpers2.AppUtils;

/**
 * Simple Data model for P2P base requests.
 */
public class P2PBaseInfoObj extends BaseInfoObj {

    /**
     * Provider Session ID
     */
    public String mStrProviderSessionId;

    /**
     * Priority of the request.
     * By Default, the priority is set to 2.
     */
    public int mPriority = 2;

    /**
     * FIID for the request.
     */
    public String mStrFIID;

    /**
     * Bundle object that holds any chunk of data that needs to be sent to the server
     */
    public Bundle mRequestBundle;

    /**
     * Method to get the FI Provider SessionID.
     *
     * @return A String representation of the Provider Session Id
     */
    public String getProviderSessionId() {
        return mStrProviderSessionId;
    }

    /**
     * @return the priority of the request.
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * @return the FIID for the request.
     */
    public String getFIID() {
        return mStrFIID;
    }

    /**
     * @return a bundle object that holds all the data that will be sent to the server.
     */
    public Bundle getData() {
        return mRequestBundle;
    }

    /**
     * Allows you to set a provider session ID
     *
     * @param sessionId A string representation of the Provider Session ID
     */
    public void setProviderSessionId(String sessionId) {
        this.mStrProviderSessionId = sessionId;
    }

    /**
     * @param priority allows you to set a priority for the request.
     */
    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    /**
     * Sets the FIID for the request.
     */
    public void setFIID(String FIID) {
        // Normalizes the FIID prefix on set; writing mStrFIID directly, which is public, skips
        // this step.
        this.mStrFIID = AppUtils.normalizeDiPrefix(FIID);
    }

    /**
     * Allows you to set a bundle object
     */
    public void setData(Bundle data) {
        this.mRequestBundle = data;
    }

}
