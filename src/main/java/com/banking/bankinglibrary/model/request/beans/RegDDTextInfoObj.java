package com.banking.bankinglibrary.model.request.beans;

/**
 * App settings request (1018), sent after sign-in.
 */
public class RegDDTextInfoObj extends BaseInfoObj {

    public RegDDTextInfoObj() {
        super();
        // No other fields; the request type alone selects the settings call.
        setRequestType(1018);
    }
}
