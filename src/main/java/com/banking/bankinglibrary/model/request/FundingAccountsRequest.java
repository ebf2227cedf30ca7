/*
 * Builds a GET request for the list of funding accounts. The URL is fixed, the base URL plus one
 * resource path, so no info object is read, and replies go to FundingAccountParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.FundingAccountParser;
import app.net.parser.ResponseHandler;

public class FundingAccountsRequest extends BillPayBaseRequest {


    public FundingAccountsRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(AppUtils.getResourceString(R.string.funding_accounts_url));
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new FundingAccountParser();
    }




}
