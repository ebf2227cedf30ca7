package com.banking.bankinglibrary.model.request.beans;

/**
 * Access token request (1013): the credentials signed into the OAuth header.
 */
public class AccessTokenInfoObj extends BaseInfoObj {

    private String mUserName;
    private String mPassword;

    public AccessTokenInfoObj() {
        super();
        // Set in the constructor, so every instance carries request type 1013 from the start.
        setRequestType(1013);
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
