/*
 * A plain holder of a user name and password that gets the access token request type as soon as it
 * is constructed.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Access token request (1013): the credentials signed into the OAuth header.
 */
public class AccessTokenInfoObj extends BaseInfoObj {

    private String mUserName;
    private String mPassword;

    public AccessTokenInfoObj() {
        super();
        // Set after super(), so it overrides any request type the base constructor may have
        // assigned.
        setRequestType(BaseRequestCreator.REQUEST_GET_ACCESS_TOKEN);
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String value) {
        this.mUserName = value;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String value) {
        this.mPassword = value;
    }
}
