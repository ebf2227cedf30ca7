/*
 * Paged GET of a customer's P2P contacts. The fiid, customer id, page offset, page limit and a
 * total-count flag are all formatted into the URL path fragment, and P2PContactsParser reads the
 * list.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PContactsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PContactsParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PContactsRequest extends P2PServiceRequest {

    public P2PContactsRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_GET);
    }


    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new P2PContactsParser();
    }

    @Override
    public String getURL() {

        P2PContactsInfoObj piInfoObj = (P2PContactsInfoObj) mBaseInfoObj;

        // The five arguments are positional, so this order must match the placeholders in
        // p2p_contacts_url. Changing the template means changing this call with it.
        String fragement = AppUtils.getFormattedString(
                R.string.p2p_contacts_url,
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
