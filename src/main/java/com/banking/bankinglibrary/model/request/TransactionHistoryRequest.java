/*
 * Builds a GET request for one account's transaction history, whose response is read by
 * TransactionHistoryParser. getURL casts mBaseInfoObj to TransactionHistoryInfoObj and caches it
 * in a field that getRequestHeaders reads when adding BMA headers. getURL must therefore run
 * before getRequestHeaders, or the header step has no info object to read. The path uses fiid, a
 * user or customer id and the account id, with optional start and end dates as query parameters.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.TransactionHistoryParser;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class TransactionHistoryRequest extends GatewayServiceRequest {

    /**
     * Assigned only inside getURL, from the shared mBaseInfoObj.
     */
    private TransactionHistoryInfoObj mTransactionHistoryInfoObj;

    public TransactionHistoryRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException {
        Map<String, String> map = super.getRequestHeaders();

        // BMA headers are always added here, shaped by whether the retail TIN is selected.
        addBMAHeaders(map, mTransactionHistoryInfoObj.isRetailTinSelected());

        return map;
    }

    @Override
    public ResponseHandler getResponseHandler(String data) {
        return new TransactionHistoryParser();
    }

    @Override
    public String getURL() {
        mTransactionHistoryInfoObj = (TransactionHistoryInfoObj) mBaseInfoObj;

        String userId = null;
        String fiid = AppUtils.getString(R.string.fiid);
        AppSession appSession = AppSession.getInstance();
        // If TIN is enabled, User ID will be Customer ID, else, user ID.
        if (appSession.tinEnabled) {
            userId = mTransactionHistoryInfoObj.getFiCustomerId();
        } else {
            userId = mTransactionHistoryInfoObj.getUserId();
        }

        // The formatted path takes three values in order: fiid, the chosen user id and the account
        // id.
        String strURLTemp = AppUtils.getFormattedString(R.string.transaction_history_url, fiid, userId, mTransactionHistoryInfoObj.getAccountId());

        Uri.Builder builder = Uri.parse(mStrBaseUrl + strURLTemp).buildUpon();
        // Each date is added only when non-null, so a request can have no date bounds, a start
        // only, an end only, or both.
        if (mTransactionHistoryInfoObj.getStartDate() != null)
            builder.appendQueryParameter("startDate", mTransactionHistoryInfoObj.getStartDate());
        if (mTransactionHistoryInfoObj.getEndDate() != null)
            builder.appendQueryParameter("endDate", mTransactionHistoryInfoObj.getEndDate());

        return builder.toString();
    }

}
