/*
 * Reuses every field of the P2P contact post request and changes only the request type, so the
 * same contact data is sent as an update.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Updates an existing P2P contact (1040).
 */
public class P2PContactPutInfoObj extends P2PContactPostInfoObj {

    public P2PContactPutInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_PUT_CONTACT);
    }
}
