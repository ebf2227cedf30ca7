/*
 * Builds the logout call as a DELETE on the URL formed from the retrieve_access_token resource and
 * the normalized FI id, signed like other gateway requests. No info object is needed, and
 * SilentFailureHandler takes the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SilentFailureHandler;

public class LogoutRequest extends GatewayServiceRequest {
    public LogoutRequest() {
        setMethodType(REQUEST_METHOD_DELETE);
    }
    @Override
    public String getURL() {
        Object[] args = {AppUtils.normalizeDiPrefix(AppUtils.getResourceString(R.string.fiid))};
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(AppUtils.getFormattedString(R.string.retrieve_access_token, args));
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new SilentFailureHandler();
    }

}
