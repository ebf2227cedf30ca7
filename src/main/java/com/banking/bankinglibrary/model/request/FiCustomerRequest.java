/*
 * Builds a GET request for one financial-institution customer record, formatting the FI id and
 * customer id from a FiCustomerInfoObj into the URL and passing the reply to FICustomerParser. The
 * headers and the null body come from GatewayServiceRequest.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.FICustomerParser;
import app.net.parser.ResponseHandler;

public class FiCustomerRequest extends GatewayServiceRequest{

    public FiCustomerRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        FiCustomerInfoObj info = (FiCustomerInfoObj)mBaseInfoObj;
        String uri = AppUtils.getFormattedString(R.string.get_ficustomer_url, info.getFIID(), info.getFICustomerId());
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(uri);
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new FICustomerParser();
    }



}
