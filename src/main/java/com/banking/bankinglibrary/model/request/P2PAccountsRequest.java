/*
 * GET request for a customer's P2P accounts. The URL is the P2P base URL plus a path formatted
 * from the info object's fiid and customer id, and P2PAccountsParser reads the response. Headers
 * come unchanged from P2PServiceRequest.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PAccountsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PAccountsParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PAccountsRequest extends P2PServiceRequest {

    public P2PAccountsRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_GET);
    }


    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new P2PAccountsParser();
    }

    @Override
    public String getURL() {

        P2PAccountsInfoObj piInfoObj = (P2PAccountsInfoObj) mBaseInfoObj;

        String fragement = AppUtils.getFormattedString(
                R.string.p2p_accounts_url,
                piInfoObj.getFIID(),
                piInfoObj.getFICustomerId());

        // appendUrl joins mStrBaseUrl, which may be the simulator URL chosen by the parent, with
        // the formatted fragment.
        return EditTextUtils.appendUrl(new StringBuilder(),
                mStrBaseUrl,
                fragement);
    }
}
