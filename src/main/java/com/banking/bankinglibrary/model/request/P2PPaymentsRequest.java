/*
 * Paged GET of a customer's P2P payments. The URL path is formatted from fiid, customer id, page
 * offset, page limit and a total-count flag, and P2PPaymentsParser reads the list.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PPaymentsParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PPaymentsRequest extends P2PServiceRequest {

    public P2PPaymentsRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_GET);
    }


    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new P2PPaymentsParser();
    }

    @Override
    public String getURL() {

        P2PPaymentsInfoObj piInfoObj = (P2PPaymentsInfoObj) mBaseInfoObj;

        // The arguments are positional and must match the order of the placeholders in
        // p2p_payments_url. The flag comes from isReturnTotalContactCount, the same getter name
        // the contacts request uses.
        String fragement = AppUtils.getFormattedString(
                R.string.p2p_payments_url,
                piInfoObj.getFIID(),
                piInfoObj.getFICustomerId(),
                piInfoObj.getPageOffset(),
                piInfoObj.getPageLimit(),
                piInfoObj.isReturnTotalContactCount());

        return EditTextUtils.appendUrl(new StringBuilder(),
                mStrBaseUrl,
                fragement);
    }
}
