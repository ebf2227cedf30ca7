package com.banking.bankinglibrary.model.request.beans;

/**
 * Updates an existing P2P contact (1040).
 */
public class P2PContactPutInfoObj extends P2PContactPostInfoObj {

    public P2PContactPutInfoObj() {
        super();
        // Set after super(), so it replaces the P2PContactPostInfoObj type; all contact fields are
        // inherited.
        setRequestType(1040);
    }
}
