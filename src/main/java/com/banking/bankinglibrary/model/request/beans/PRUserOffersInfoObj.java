package com.banking.bankinglibrary.model.request.beans;

/**
 * Rewards offers request (1020) for the signed-in user.
 */
public class PRUserOffersInfoObj extends BaseInfoObj {

    public PRUserOffersInfoObj() {
        super();
        // No fields of its own; the request type alone selects the call.
        setRequestType(1020);
    }
}
