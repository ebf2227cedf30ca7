/*
 * P2P financial institution request with no fields of its own; the constructor only sets the type.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * P2P financial institution request (1033).
 */
public class P2PFIInfoObj extends P2PBaseInfoObj {

    public P2PFIInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_FI);
    }
}
