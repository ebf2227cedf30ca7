/*
 * Cancels a P2P payment. Only the URL is defined here; the POST method, the serialized payment
 * body and the send-money parser come from P2PPaymentPostRequest. mBaseInfoObj must be a
 * P2PPaymentCancelInfoObj for the URL and castable to P2PPaymentPostInfoObj for the body.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentCancelInfoObj;

import app.util.EditTextUtils;

public class P2PPaymentCancelRequest extends P2PPaymentPostRequest {

    @Override
    public String getURL()
    {
        P2PPaymentCancelInfoObj cancelInfoObj = (P2PPaymentCancelInfoObj) mBaseInfoObj;

        return EditTextUtils.formatUrl(
                R.string.p2p_payment_cancel_url,
                new Object[] {cancelInfoObj.getFIID(), cancelInfoObj.getFICustomerId()},
                new StringBuilder().append(mStrBaseUrl));
    }
}
