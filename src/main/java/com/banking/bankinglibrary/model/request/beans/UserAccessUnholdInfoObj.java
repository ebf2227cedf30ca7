/*
 * Same shape as UserAccessHoldInfoObj: a user id on top of AccountDetailsInfoObj, with a different
 * request type fixed in the constructor.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Releases a business sub-user from hold (2019).
 */
public class UserAccessUnholdInfoObj extends AccountDetailsInfoObj {

    /**
     * Null until setUserId is called, and nothing here checks it.
     */
    private String mUserId;

    public UserAccessUnholdInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_USER_ACCESS_UNHOLD);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }
}
