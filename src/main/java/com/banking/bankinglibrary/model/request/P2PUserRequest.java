/*
 * GET for a customer's P2P user record. The URL path is formatted from fiid and customer id under
 * the P2P base URL, and P2PUserParser reads the reply. Headers are the shared P2P set.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PUserInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PUserParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PUserRequest extends P2PServiceRequest {

    public P2PUserRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_GET);
    }


    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new P2PUserParser();
    }

    @Override
    public String getURL() {

        // The cast throws unless mBaseInfoObj is a P2PUserInfoObj.
        P2PUserInfoObj piInfoObj = (P2PUserInfoObj) mBaseInfoObj;

        String fragement = AppUtils.getFormattedString(
                R.string.p2p_user_url,
                piInfoObj.getFIID(),
                piInfoObj.getFICustomerId());

        // The fragment is joined onto mStrBaseUrl, which may be the simulator URL chosen by the
        // parent.
        return EditTextUtils.appendUrl(new StringBuilder(),
                mStrBaseUrl,
                fragement);
    }
}
