/*
 * Builds a POST request that fetches an access token and signs it with OAuth 1.0.
 * getRequestHeaders starts from the MFABaseRequest headers and reads the consumer key and secret
 * from the vault picked by the login handler class. It collects the OAuth and xoauth parameters,
 * including the user name and password from the info object, signs them against getURL() and the
 * request method, and stores the result as the authorization header. The vault must be open before
 * headers are requested. Responses go to OAuthParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccessTokenInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.TimestampedName;
import app.net.parser.OAuthParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import oauth.OAuthUtil;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;
import app.sso.BankingUtils;
import app.surface.EnumLookup;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.oauth.OAuthProblemException;

public class AccessTokenRequest extends MFABaseRequest {

    public AccessTokenRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        Map<String, String> headers = super.getRequestHeaders();
        // The cast assumes mBaseInfoObj was set to an AccessTokenInfoObj, and any other type fails
        // here with ClassCastException.
        AccessTokenInfoObj infoObj = (AccessTokenInfoObj) mBaseInfoObj;

        SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());

        // Failing here with VaultException means no key or secret is ever read from a closed
        // vault.
        if(!vault.isOpen()) {
            throw new VaultException("Secure Vault Not Open", null);
        }

        String userName = infoObj.getUserName();
        String password = infoObj.getPassword();
        // The same normalized fiid goes into getURL(), so the xoauth_fid parameter and the request
        // path name one institution.
        String fiId = AppUtils.normalizeDiPrefix(AppUtils.getResourceString(R.string.fiid));


        String consumerKey = vault.getValue(BankingUtils.getKeyName());
        String consumerSecret = vault.getValue(BankingUtils.getSecretName());
        int signMethod = OAuthUtil.signatureMethod();

        String url = getURL();
        int method = getMethodType();
        // Generate nonce & timestamp, set up param sets
        Map<String, String> oauthParams = new TreeMap<String, String>();
        // The TreeMap keeps parameters sorted by key, so the list built below and the signed
        // message see them in key order.
        oauthParams.put("oauth_nonce", OAuthUtil.generateNonce());
        oauthParams.put("oauth_signature_method", EnumLookup.signatureMethodName(signMethod));
        oauthParams.put("oauth_version", "1.0");

        // A null, empty or whitespace-only user name or password is left out entirely rather than
        // sent blank.
        if(userName != null && userName.trim().length() > 0)
            oauthParams.put("xoauth_username", userName);

        if(password != null && password.trim().length() > 0)
            oauthParams.put("xoauth_password", password);

        oauthParams.put("xoauth_fid", fiId);
        oauthParams.put("xoauth_app_token", OAuthUtil.APP_TOKEN);
        // Appending "" turns the numeric timestamp into the string value the map needs.
        oauthParams.put("oauth_timestamp", OAuthUtil.timestamp() + "");
        oauthParams.put("oauth_consumer_key", consumerKey);
        OAuthUtil.addAuthParams(null, null, oauthParams);

        // Set up the list of parameters
        List<Map.Entry<String, String>> parameters = new ArrayList<Map.Entry<String, String>>();
        // The entries are copied into a list because the OAuthMessage constructor below takes a
        // list of entries, not a map.
        for (Map.Entry<String, String> e : oauthParams.entrySet()) {
            parameters.add(e);
        }

        // Generate the signature
        net.oauth.OAuthMessage message = new net.oauth.OAuthMessage("",
                url, parameters);

        try {
            String baseString = OAuthUtil.httpMethodName(method);
            // The message is signed with the consumer secret and an empty token secret, using the
            // HTTP method name from getMethodType().
            String signature = OAuthUtil.sign(baseString, message, consumerSecret, "");
            // The signature is added only after signing, so it is not part of the signed input.
            message.addParameter(new net.oauth.OAuth.Parameter("oauth_signature", signature));

            // Now generate the auth header
            String authHeader = OAuthUtil.getAuthorizationHeader(message, OAuthUtil.SERVICE_URL);
            headers.put(AppUtils.getResourceString(R.string.authorization), authHeader);

            // Landing-page headers are added only when the last unauthorised app link is recent.
            if (CommonUtils.isLastUnauthorisedLinkRecent()) {
                TimestampedName landingPageObj = CommonUtils.getLastUnauthorisedAppLink();
                headers.put(AppUtils.getResourceString(R.string.gl_landing_page), landingPageObj.name);
                headers.put(AppUtils.getResourceString(R.string.gl_appid), "CMA");
            }
        } catch (OAuthProblemException e) {
            // Both OAuthProblemException and IOException are wrapped in OAuthException, so callers
            // handle only the exceptions the method declares.
            throw new OAuthException(e);
        } catch (IOException e) {
            throw new OAuthException(e);
        }
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String baseUrl) {
        return new OAuthParser();
    }

    @Override
    public String getURL() {
        // The URL is the base URL plus the retrieve_access_token path, formatted with the
        // normalized fiid.
        return new StringBuilder().append(mStrBaseUrl)
                .append(AppUtils.getFormattedString(R.string.retrieve_access_token,
                        AppUtils.normalizeDiPrefix(AppUtils.getResourceString(R.string.fiid)))).toString();
    }
}
