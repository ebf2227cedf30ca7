package com.banking.bankinglibrary.model.request.beans;

/**
 * Logout request (1006): ends the signed-in session on the server.
 */
public class LogoutInfoObj extends BaseInfoObj {

    public LogoutInfoObj() {
        super();
        // There are no fields of its own; only the request type 1006 is set.
        setRequestType(1006);
    }
}
