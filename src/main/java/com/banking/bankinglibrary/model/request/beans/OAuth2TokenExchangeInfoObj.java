package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import mcw.transaction.McwRequest;

public class OAuth2TokenExchangeInfoObj extends BaseInfoObj {

    private McwRequest transaction;

    /**
     * Method to fetch the info required for the OAuth2 token exchange.
     *
     * @return a <code>McwRequest</code> object
     */
    public McwRequest getTransaction() {
        return transaction;
    }

    /**
     * Method to set the info required for the OAuth2 token exchange.
     */
    public void setTransaction(McwRequest transaction) {
        this.transaction = transaction;
    }

    /**
     * Always 1070, whatever setRequestType stored.
     */
    @Override
    public int getRequestType() {
        return BaseRequestCreator.REQUEST_OAUTH2_TOKEN_EXCHANGE;
    }
}
