package com.banking.bankinglibrary.model.request.beans;

/**
 * Pre-login (unsecured) configuration request (1023).
 */
public class UnSecureConfigInfoObj extends BaseInfoObj {

    public UnSecureConfigInfoObj() {
        super();
        // Pre-login request, so it extends the plain base rather than the bill pay one.
        setRequestType(1023);
    }
}
