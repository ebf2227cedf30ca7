/*
 * Logout request with no parameters; the constructor only tags it with the logout type.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Logout request (1006): ends the signed-in session on the server.
 */
public class LogoutInfoObj extends BaseInfoObj {

    public LogoutInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_LOGOUT);
    }
}
