/*
 * Builds a GET request for a customer's account details. AccountDetailsInfoObj supplies the FIID
 * and customer id that fill the URL, and it also gives AccountDetailsParser the owner id. Headers
 * may gain a no-cache entry and BMA headers on top of the base ones.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.AccountDetailsParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.session.AppSession;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class AccountDetailsRequest extends GatewayServiceRequest {

    /**
     * When true, the headers carry the cache_control resource set to no_cache; only the boolean
     * constructor sets it, and it defaults to false.
     */
    private boolean mIsClearCacheRequest = false;

    public AccountDetailsRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    public AccountDetailsRequest(boolean clearCache) {
        setMethodType(REQUEST_METHOD_GET);
        mIsClearCacheRequest = clearCache;
    }

    @Override
    public String getURL() {

        AccountDetailsInfoObj accDetailsObj = (AccountDetailsInfoObj) mBaseInfoObj;
        String relativePath = AppUtils.getFormattedString(R.string.accounts_detail_url, accDetailsObj.getFIID(), accDetailsObj.getFICustomerId());
        return new StringBuilder().append(mStrBaseUrl).append(relativePath).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String baseUrl) {
        AccountDetailsParser reponseParser = new AccountDetailsParser();
        // The parser gets the same customer id that was put into the URL path.
        reponseParser.fiAccountOwnerId = ((AccountDetailsInfoObj) mBaseInfoObj).getFICustomerId();
        return reponseParser;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        // The extras go into the map returned by the superclass, so base and extra headers travel
        // together.
        return addExtraHeaders(super.getRequestHeaders());
    }

    private Map<String, String> addExtraHeaders(Map<String, String> headerMap) {

        AccountDetailsInfoObj infoObj = (AccountDetailsInfoObj) mBaseInfoObj;

        if (mIsClearCacheRequest) {
            headerMap.put(AppUtils.getResourceString(R.string.cache_control), AppUtils.getResourceString(R.string.no_cache));
        }

        // BMA headers are added only when the session has TIN enabled, with the retail TIN choice
        // taken from the info object.
        if (AppSession.getInstance().tinEnabled) {
            addBMAHeaders(headerMap, infoObj.isRetailTinSelected());
        }

        return headerMap;
    }
}
