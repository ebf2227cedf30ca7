package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.InitOOBParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * APX variant of initiating out-of-band authentication (1027) for returning users: same endpoint
 * and body as InitiateOOBRequest, but the reply is asked for, and parsed, as APX JSON
 * (InitOOBParser).
 */
public class APXInitiateOOBRequest extends InitiateOOBRequest {

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        Map<String, String> headers = super.getRequestHeaders();
        // Set after the super call, so this accept value replaces any value the parent put under
        // the same key.
        headers.put(AppUtils.getString(R.string.accept), CONTENT_TYPE_JSON);
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // The argument is ignored: InitOOBParser is returned for every value passed in.
        return new InitOOBParser();
    }
}
