/*
 * Base P2P payment POST. It serializes the P2PPaymentPostInfoObj as the body, posts it to the
 * add-payment URL built from fiid and customer id, and parses the reply with P2PSendMoneyParser.
 * The continue, fail, cancel and fee requests extend it and replace the URL, the headers or the
 * parser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentPostInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PSendMoneyParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PPaymentPostRequest extends P2PServiceRequest {

    public P2PPaymentPostRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public String getRequestBody() throws Exception
    {
        P2PPaymentPostInfoObj paymentInfo = (P2PPaymentPostInfoObj) mBaseInfoObj;
        // Overwrites the info object's fiid with the configured value before serializing. This
        // changes the shared mBaseInfoObj in place; no copy is made.
        paymentInfo.setFIID(AppUtils.getStringResource(R.string.fiid));

        return this.serialize( paymentInfo );
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString)
    {
        return new P2PSendMoneyParser();
    }

    @Override
    public String getURL()
    {
        P2PPaymentPostInfoObj piInfoObj = (P2PPaymentPostInfoObj) mBaseInfoObj;

        // Both values are read from the info object at call time, so the fiid here is whatever
        // getFIID returns at that moment.
        String fragement = AppUtils.getFormattedString(R.string.p2p_add_payment_url,
                                                       piInfoObj.getFIID(), piInfoObj.getFICustomerId());

        return EditTextUtils.appendUrl(new StringBuilder(), mStrBaseUrl, fragement);
    }


}
