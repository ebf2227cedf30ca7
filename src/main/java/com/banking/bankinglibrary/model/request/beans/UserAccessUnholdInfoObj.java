package com.banking.bankinglibrary.model.request.beans;

/**
 * Releases a business sub-user from hold (2019).
 */
public class UserAccessUnholdInfoObj extends AccountDetailsInfoObj {

    /**
     * The sub-user to release; null until set, and not checked here.
     */
    private String mUserId;

    public UserAccessUnholdInfoObj() {
        super();
        setRequestType(2019);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }
}
