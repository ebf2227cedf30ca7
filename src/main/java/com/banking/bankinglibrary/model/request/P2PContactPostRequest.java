/*
 * POST request that sends one P2P contact. The body is only the contact taken from
 * P2PContactPostInfoObj, serialized, while fiid and customer id go into the URL path.
 * P2PContactParser reads the reply. P2PContactPutRequest reuses all of this with a different
 * method.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PContactPostInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.P2PContactParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class P2PContactPostRequest extends P2PServiceRequest {
    /**
     * No super() is written, but Java still runs the P2PServiceRequest constructor first, so the
     * simulator base URL choice applies here too.
     */
    public P2PContactPostRequest()
    {
       this.setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public String getRequestBody() throws Exception {
        // Only the nested contact is serialized. The wrapper's fiid and customer id travel in the
        // URL instead.
        return this.serialize( ((P2PContactPostInfoObj) mBaseInfoObj).getContact() );
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString)
    {
        return new P2PContactParser();
    }

    @Override
    public String getURL() {

        P2PContactPostInfoObj piInfoObj = (P2PContactPostInfoObj) mBaseInfoObj;

        String fragement = AppUtils.getFormattedString(
                R.string.p2p_contact_post_url,
                piInfoObj.getFIID(),
                piInfoObj.getFICustomerId());

        return EditTextUtils.appendUrl(new StringBuilder(),
                mStrBaseUrl,
                fragement);
    }
}
