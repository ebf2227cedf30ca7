/*
 * Requests a new receipts integration user token and carries the previous token given at
 * construction. The old token is fixed there and read back through getOldToken.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;

/**
 * Receipts integration user token request (1098), sending the last token the app had.
 */
public class IntegrationUserTokenInfoObj extends BaseInfoObj {

    private String mOldToken;

    public IntegrationUserTokenInfoObj(String oldToken) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RECEIPTS_GET_INTEGRATION_USER_TOKEN);
        mOldToken = oldToken;
    }

    public String getOldToken() {
        return mOldToken;
    }
}
