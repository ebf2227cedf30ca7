package com.banking.bankinglibrary.model.request.beans;

/**
 * P2P financial institution request (1033).
 */
public class P2PFIInfoObj extends P2PBaseInfoObj {

    public P2PFIInfoObj() {
        super();
        // There are no fields of its own, and unlike its P2P siblings it sets no loading message.
        setRequestType(1033);
    }
}
