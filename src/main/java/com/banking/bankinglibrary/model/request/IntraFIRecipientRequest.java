/*
 * Builds a GET for one intra-FI recipient, formatting the FI id, customer id and recipient id from
 * an IntraFIRecipientInfoObj into the URL. IntraFIRecipientDeleteRequest sends DELETE to the same
 * URL. The headers are the signed gateway set, and IntraFIRecipientHandler parses the single
 * recipient.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.IntraFIRecipientHandler;
import app.net.parser.ResponseHandler;

public class IntraFIRecipientRequest extends GatewayServiceRequest{

    public IntraFIRecipientRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        IntraFIRecipientInfoObj info = (IntraFIRecipientInfoObj)mBaseInfoObj;
        String uri = AppUtils.getFormattedString(R.string.intra_fi_recipient_url, info.getFIID(), info.getFICustomerId(),info.getRecipientId());
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(uri);
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new IntraFIRecipientHandler();
    }

}
