package com.banking.bankinglibrary.model.request.beans;

/**
 * Receipts integration user token request (1098), sending the last token the app had.
 */
public class IntegrationUserTokenInfoObj extends BaseInfoObj {

    private String mOldToken;

    /**
     * The old token is stored as given; a null token stays null.
     */
    public IntegrationUserTokenInfoObj(String oldToken) {
        super();
        setRequestType(1098);
        mOldToken = oldToken;
    }

    public String getOldToken() {
        return mOldToken;
    }
}
