/*
 * Builds a GET for a JHA token, formatting the FI id and customer id from an AccountDetailsInfoObj
 * into the URL, and parses the reply with JhaTokenHandler. It keeps the signed gateway headers and
 * adds only an Accept header.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.JhaTokenHandler;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class JHATokenRequest extends GatewayServiceRequest{

    public JHATokenRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
       AccountDetailsInfoObj info = (AccountDetailsInfoObj)mBaseInfoObj;
       Object[] args = {info.getFIID(), info.getFICustomerId()};
       StringBuilder sb = new StringBuilder();
       sb.append(mStrBaseUrl).append(AppUtils.getFormattedString(R.string.jha_token_url, args));
       return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new JhaTokenHandler();
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException {
        // The parent runs first so the Authorization and session headers exist. The put then
        // replaces any Accept value the common headers already set and asks for JSON.
        Map<String, String> headerMap = super.getRequestHeaders();
        headerMap.put("Accept", "application/json");
        return headerMap;
    }
    
}
