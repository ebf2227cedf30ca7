package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.NoOpErrorParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * APX variant of the change-password request (1057): same endpoint and body as
 * ChangePasswordRequest, but errors come back as APX JSON. A successful reply carries nothing the
 * app reads (NoOpErrorParser).
 */
public class APXChangePasswordRequest extends ChangePasswordRequest {

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        Map<String, String> headers = super.getRequestHeaders();
        // Set after the super call, so this accept value replaces any value the parent put under
        // the same key.
        headers.put(AppUtils.getString(R.string.accept), CONTENT_TYPE_JSON);
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String localName) {
        // The argument is ignored: the same parser is returned for every value passed in.
        return new NoOpErrorParser();
    }
}
