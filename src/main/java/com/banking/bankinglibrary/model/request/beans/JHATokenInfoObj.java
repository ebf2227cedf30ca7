/*
 * Account-details bean whose constructor retags it as a JHA token request with the authentication
 * loading message.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

public class JHATokenInfoObj extends AccountDetailsInfoObj {
    public JHATokenInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_JHA_TOKEN);
        setLoadingStatusMessageId(R.string.Loading_Auth_Message);
    }
}
