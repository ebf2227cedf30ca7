/*
 * Builds the POST that starts an out-of-band check. The FI id from resources, passed through
 * normalizeDiPrefix, fills the URL, and the body is the serialized InitOOBwithDestInfoObj. Headers
 * come from MFABaseRequest rather than the signed gateway set, and InitOOBXmlParser reads replies.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.InitOOBXmlParser;
import app.net.parser.ResponseHandler;

public class InitiateOOBRequest extends MFABaseRequest {

    public InitiateOOBRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }


    @Override
    public String getURL() {
        StringBuilder sb = new StringBuilder();
        Object[] args = {AppUtils.normalizeDiPrefix(AppUtils.getResourceString(R.string.fiid))};
        sb.append(mStrBaseUrl).append(AppUtils.getFormattedString(R.string.retrieve_init_oob_v5, args));
        return sb.toString();
    }

    @Override
    public String getRequestBody() throws Exception {
        // The caller must have stored an InitOOBwithDestInfoObj, or the cast throws.
        InitOOBwithDestInfoObj info = (InitOOBwithDestInfoObj)mBaseInfoObj;
        return serialize(info);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new InitOOBXmlParser();
    }
    
}
