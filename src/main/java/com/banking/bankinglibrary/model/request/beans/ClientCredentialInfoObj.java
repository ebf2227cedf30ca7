/*
 * Carries the credentials for a client credential request: either a user name and password, or a
 * TOTP token id and a one-time passcode. All four fields start null and are set independently.
 * Nothing in this class requires that only one pair is set, or that a pair is complete.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Client credential request (1028): user name and password, or the TOTP token id and
 * one-time passcode of a second factor, sent in the OAuth header.
 */
public class ClientCredentialInfoObj extends BaseInfoObj {

    private String mUserName;
    private String mPassword;
    private String mTotpTokenId;
    private String mOneTimePasscode;

    public ClientCredentialInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL);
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

    public String getTotpTokenId() {
        return mTotpTokenId;
    }

    public void setTotpTokenId(String value) {
        this.mTotpTokenId = value;
    }

    public String getOneTimePasscode() {
        return mOneTimePasscode;
    }

    public void setOneTimePasscode(String value) {
        this.mOneTimePasscode = value;
    }
}
