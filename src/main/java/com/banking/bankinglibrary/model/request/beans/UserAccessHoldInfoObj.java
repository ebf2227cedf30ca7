package com.banking.bankinglibrary.model.request.beans;

/**
 * Puts a business sub-user on hold (2020).
 */
public class UserAccessHoldInfoObj extends AccountDetailsInfoObj {

    /**
     * The sub-user to hold; null until set, and not checked here.
     */
    private String mUserId;

    public UserAccessHoldInfoObj() {
        super();
        setRequestType(2020);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }
}
