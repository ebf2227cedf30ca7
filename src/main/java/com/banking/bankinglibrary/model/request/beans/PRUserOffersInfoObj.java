/*
 * Rewards offers request with no parameters; the constructor only sets the request type.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Rewards offers request (1020) for the signed-in user.
 */
public class PRUserOffersInfoObj extends BaseInfoObj {

    public PRUserOffersInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_PR_GET_USER_OFFERS);
    }
}
