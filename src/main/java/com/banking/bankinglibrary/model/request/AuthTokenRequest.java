/*
 * Builds a POST request for an auth token, sent to the retrieve_auth_token_v5 path formatted with
 * the normalized fiid. The body is the serialized AuthTokenInfoObj, and MFAParser reads the
 * response. Headers are the base ones without the state handle, plus landing-page headers when
 * applicable.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.TimestampedName;
import app.net.parser.MFAParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class AuthTokenRequest extends MFABaseRequest {

    public AuthTokenRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {

        Map<String, String> headers = super.getRequestHeaders();

        // The state-handle header from MFABaseRequest is removed, so this request never sends it.
        headers.remove(AppUtils.getResourceString(R.string.intuit_ifs_statehandle));

        // The landing-page name and app id headers are added only when the last unauthorised app
        // link is recent.
        if (CommonUtils.isLastUnauthorisedLinkRecent()) {
            TimestampedName landingPageObj = CommonUtils.getLastUnauthorisedAppLink();
            headers.put(AppUtils.getResourceString(R.string.gl_landing_page), landingPageObj.name);
            headers.put(AppUtils.getResourceString(R.string.gl_appid), "CMA");
        }
        return headers;
    }

    @Override
    public String getURL() {
        return new StringBuilder().append(mStrBaseUrl)
                .append(AppUtils.getFormattedString(R.string.retrieve_auth_token_v5,
                        AppUtils.normalizeDiPrefix(AppUtils.getResourceString(R.string.fiid)))).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String baseUrl) {
        return new MFAParser();
    }

    @Override
    public String getRequestBody() throws Exception {

        AuthTokenInfoObj authObj = (AuthTokenInfoObj) mBaseInfoObj;
        // The info object is serialized as the whole request body.
        return serialize(authObj);
    }
}
