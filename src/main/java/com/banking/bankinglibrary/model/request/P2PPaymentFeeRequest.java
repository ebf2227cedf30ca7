/*
 * Asks for the fee on a P2P payment. The payment body and POST method come from
 * P2PPaymentPostRequest, while the URL uses the fee template and P2PPaymentFeeParser reads the
 * reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentPostInfoObj;

import app.net.parser.P2PPaymentFeeParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PPaymentFeeRequest extends P2PPaymentPostRequest {

    @Override
    public ResponseHandler getResponseHandler(String responseString)
    {
        return new P2PPaymentFeeParser();
    }

    @Override
    public String getURL()
    {
        P2PPaymentPostInfoObj paymentInfoObj = (P2PPaymentPostInfoObj) mBaseInfoObj;

        // The template is filled with fiid and customer id, in that order, onto a builder seeded
        // with mStrBaseUrl.
        return EditTextUtils.formatUrl(
                R.string.p2p_payment_fee_url,
                new Object[] {paymentInfoObj.getFIID(), paymentInfoObj.getFICustomerId()},
                new StringBuilder().append(mStrBaseUrl));
    }
}
