package com.banking.bankinglibrary.model.request.beans;

/**
 * Post-login (secured) user configuration request (1022); also queued with the bill pay start-up requests.
 */
public class SecureConfigObj extends BillPayBaseInfoObj {

    public SecureConfigObj() {
        super();
        // Extends the bill pay base, though the call itself is the user configuration.
        setRequestType(1022);
    }
}
