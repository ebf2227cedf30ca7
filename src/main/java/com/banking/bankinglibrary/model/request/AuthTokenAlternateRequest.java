/*
 * Builds a POST request for an auth token through an alternate login, sent to the same
 * retrieve_auth_token_v5 path as AuthTokenRequest. Headers drop the state-handle header and add
 * the consumer key from the fingerprint vault when fingerprint login is preferred. They also gain
 * landing-page headers when the last unauthorised link is recent. The body is the serialized
 * AuthTokenAlternateInfoObj, and MFAParser reads the response.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.TimestampedName;
import app.net.parser.MFAParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault.FingerprintVault;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;
import app.sso.BankingUtils;

import java.net.UnknownHostException;
import java.util.Map;

public class AuthTokenAlternateRequest extends MFABaseRequest {

    public AuthTokenAlternateRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {

        Map<String, String> headers = super.getRequestHeaders();

        // The state-handle header set up by the base request is removed before sending.
        headers.remove(AppUtils.getResourceString(R.string.intuit_ifs_statehandle));

        String login_method =  PreferenceUtils.getString(BankingUtils.getPreferredLoginKey());

        // Only the preferred-login value fingerprint_login leads to a fingerprint-vault read; any
        // other value sends no di_consumerkey header.
        if(login_method.equals("fingerprint_login")) {
            SecureVault fpVault = VaultFactory.getVault(FingerprintVault.class);

            String consumerKey = fpVault.getValue(BankingUtils.getKeyName());
            headers.put("di_consumerkey", consumerKey);
        }

        if (CommonUtils.isLastUnauthorisedLinkRecent()) {
            TimestampedName landingPageObj = CommonUtils.getLastUnauthorisedAppLink();
            headers.put(AppUtils.getResourceString(R.string.gl_landing_page), landingPageObj.name);
            headers.put(AppUtils.getResourceString(R.string.gl_appid), "CMA");
        }
        return headers;
    }

    @Override
    public String getURL() {

        // The logged string is built the same way as the returned URL, so the log shows the exact
        // address requested.
        AppUtils.logMessage("AuthTokenRequest", mStrBaseUrl + AppUtils.getFormattedString(R.string.retrieve_auth_token_v5, AppUtils.normalizeDiPrefix(AppUtils.getResourceString(R.string.fiid))));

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

        AuthTokenAlternateInfoObj authObj = (AuthTokenAlternateInfoObj) mBaseInfoObj;
        // The info object is serialized as the whole request body.
        return serialize(authObj);
    }
}
