/*
 * GET request for P2P data changes of one customer. The URL path is formatted from fiid and
 * customer id under the P2P base URL, and the reply goes to P2PDataChangesParser. Headers are the
 * shared P2P set.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PDataChangesInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PDataChangesParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PDataChangesRequest extends P2PServiceRequest {

    public P2PDataChangesRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_GET);
    }


    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new P2PDataChangesParser();
    }

    @Override
    public String getURL() {

        // The cast throws unless the caller set a P2PDataChangesInfoObj.
        P2PDataChangesInfoObj piInfoObj = (P2PDataChangesInfoObj) mBaseInfoObj;

        String fragement = AppUtils.getFormattedString(
                R.string.p2p_datachanges_url,
                piInfoObj.getFIID(),
                piInfoObj.getFICustomerId());

        // The fragment is appended after mStrBaseUrl, so it must form a valid path continuation of
        // that base.
        return EditTextUtils.appendUrl(new StringBuilder(),
                mStrBaseUrl,
                fragement);
    }
}
