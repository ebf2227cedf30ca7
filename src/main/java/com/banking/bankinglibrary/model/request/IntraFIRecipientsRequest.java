/*
 * Builds a GET for a customer's list of intra-FI recipients. It reads the same
 * IntraFIRecipientInfoObj as the single-recipient requests but puts only the FI id and customer id
 * into a separate list resource, and IntraFIRecipientsHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.IntraFIRecipientsHandler;
import app.net.parser.ResponseHandler;

public class IntraFIRecipientsRequest extends GatewayServiceRequest{

    public IntraFIRecipientsRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        IntraFIRecipientInfoObj info = (IntraFIRecipientInfoObj)mBaseInfoObj;
        String uri = AppUtils.getFormattedString(R.string.intra_fi_recipients_url,info.getFIID(), info.getFICustomerId());
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(uri);
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new IntraFIRecipientsHandler();
    }

}
