/*
 * GET of institution-level P2P data. Unlike the other P2P reads, the URL takes only the fiid, with
 * no customer id, and P2PFIDataParser reads the reply. The inherited headers still include the
 * session user id.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PFIInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PFIDataParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PFIRequest extends P2PServiceRequest {

    public P2PFIRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_GET);
    }


    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new P2PFIDataParser();
    }

    @Override
    public String getURL() {

        P2PFIInfoObj piInfoObj = (P2PFIInfoObj) mBaseInfoObj;

        // p2p_fi_url gets a single argument, so its template must contain exactly one placeholder.
        String fragement = AppUtils.getFormattedString(
                R.string.p2p_fi_url,
                piInfoObj.getFIID());

        return EditTextUtils.appendUrl(new StringBuilder(),
                mStrBaseUrl,
                fragement);
    }
}
