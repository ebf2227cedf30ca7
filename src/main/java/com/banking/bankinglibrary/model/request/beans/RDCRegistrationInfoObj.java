/*
 * This bean has no fields of its own. Only the request type set in its constructor tells it apart
 * from BaseInfoObj.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Mobile deposit registration status request (1014).
 */
public class RDCRegistrationInfoObj extends BaseInfoObj {

    public RDCRegistrationInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RDC_REGISTRATION);
    }
}
