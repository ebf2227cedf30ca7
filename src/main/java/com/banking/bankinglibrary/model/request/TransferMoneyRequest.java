/*
 * Builds a POST request that serializes the TransferMoneyInfoObj held in mBaseInfoObj as its body.
 * It posts to a URL built from the fiid and the transfer's user id, and TransferDetailParser reads
 * the response. The body, headers and URL all cast mBaseInfoObj, so it must hold a
 * TransferMoneyInfoObj before any of them is called.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.TransferDetailParser;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class TransferMoneyRequest extends GatewayServiceRequest {

    private final int mRequestType;

    public TransferMoneyRequest(int requestType) {
        setMethodType(REQUEST_METHOD_POST);
        mRequestType = requestType;
    }

    /**
     * BMA headers are added only when the session has TIN enabled, and the retail TIN choice comes
     * from the transfer object. The same map is returned after being changed in place.
     */
    private Map<String, String> addExtraHeaders(Map<String, String> map) {

        TransferMoneyInfoObj transferMoneyInfoObj = (TransferMoneyInfoObj) mBaseInfoObj;
        boolean tinEnabled = AppSession.getInstance().tinEnabled;
        if (tinEnabled) {
            addBMAHeaders(map, transferMoneyInfoObj.isRetailTinSelected());
        }

        return map;
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize((TransferMoneyInfoObj) mBaseInfoObj);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        Map<String, String> map = super.getRequestHeaders();

        return addExtraHeaders(map);
    }

    @Override
    public ResponseHandler getResponseHandler(String data) {
        return new TransferDetailParser();
    }

    @Override
    public String getURL() {

        TransferMoneyInfoObj transferMoneyInfoObj = (TransferMoneyInfoObj) mBaseInfoObj;

        StringBuilder urlB = new StringBuilder();
        urlB.append(mStrBaseUrl);

        String fiid = AppUtils.getString(R.string.fiid);
        String userId = transferMoneyInfoObj.getUserId();
        // The transfer_money_url template is formatted with fiid and user id, then appended to the
        // base URL.
        urlB.append(AppUtils.getFormattedString(R.string.transfer_money_url, fiid, userId));
        return urlB.toString();
    }

}
