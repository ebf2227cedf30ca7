/*
 * Reuses the P2P user request and its customer id. It overrides only the type, which the parent
 * constructor has already set before this one runs.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * P2P user risk status request (1056).
 */
public class P2PUserRiskStatusInfoObj extends P2PUserInfoObj {

    public P2PUserRiskStatusInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_P2P_USER_RISK_STATUS);
    }
}
