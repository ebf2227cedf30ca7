package com.banking.bankinglibrary.model.request.beans;

/**
 * P2P user risk status request (1056).
 */
public class P2PUserRiskStatusInfoObj extends P2PUserInfoObj {

    public P2PUserRiskStatusInfoObj() {
        super();
        // Replaces the 1032 set by P2PUserInfoObj's constructor, which runs first; the Please_wait
        // message stays.
        setRequestType(1056);
    }
}
