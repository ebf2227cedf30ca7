package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;

public class JHATokenInfoObj extends AccountDetailsInfoObj {
    /**
     * Inherits AccountDetailsInfoObj state and only changes the request type and the loading
     * message.
     */
    public JHATokenInfoObj() {
        super();
        setRequestType(1113);
        setLoadingStatusMessageId(R.string.Loading_Auth_Message);
    }
}
