/*
 * Holds the auth token payload that Gson fills by reflection, mapping each JSON key named in
 * @SerializedName onto a private field; there are no setters, so values arrive only through
 * deserialization and are read back through the getters.
 */
package com.banking.bankinglibrary.model.datacontainer.MCW;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import com.google.gson.annotations.SerializedName;

/**
 * Manage the data container for Auth Token
 * <p/>
 */
public class MCWAuthTokenDataContainer extends BaseDataContainer {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    /**
     * Carries the expires_in number exactly as received; no unit conversion is done here.
     */
    @SerializedName("expires_in")
    private long mExpires;

    @SerializedName("refresh_token_expires_in")
    private long mRefreshExpires;

    @SerializedName("di_ficustomer")
    private String mFiCustomer;

    @SerializedName("di_fiid")
    private String mFiID;

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpires() {
        return mExpires;
    }

    public String getFiCustomer() {
        return mFiCustomer;
    }

    public String getFiID() {
        return mFiID;
    }

    public long getRefreshExpires() {
        return mRefreshExpires;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }
}
