/*
 * Only the request type, set in the constructor after the base setup, distinguishes this bean from
 * BaseInfoObj.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * App settings request (1018), sent after sign-in.
 */
public class RegDDTextInfoObj extends BaseInfoObj {

    public RegDDTextInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_REGDD);
    }
}
