/*
 * Only the request type, set in the constructor, separates this bean from AccountDetailsInfoObj.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * User access list request (2018) for a business customer.
 */
public class UserAccessInfoObj extends AccountDetailsInfoObj {

    public UserAccessInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_USER_ACCESS);
    }
}
