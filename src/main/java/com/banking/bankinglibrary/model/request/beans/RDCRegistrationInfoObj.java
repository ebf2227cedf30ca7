package com.banking.bankinglibrary.model.request.beans;

/**
 * Mobile deposit registration status request (1014).
 */
public class RDCRegistrationInfoObj extends BaseInfoObj {

    public RDCRegistrationInfoObj() {
        super();
        // Carries nothing else; the type alone identifies the status call.
        setRequestType(1014);
    }
}
