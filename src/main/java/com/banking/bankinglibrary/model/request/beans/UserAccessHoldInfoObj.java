/*
 * Adds a user id to the account fields of AccountDetailsInfoObj and fixes the request type in the
 * constructor.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Puts a business sub-user on hold (2020).
 */
public class UserAccessHoldInfoObj extends AccountDetailsInfoObj {

    /**
     * The id of the sub-user to hold. It is null until setUserId is called.
     */
    private String mUserId;

    public UserAccessHoldInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_USER_ACCESS_HOLD);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        this.mUserId = value;
    }
}
