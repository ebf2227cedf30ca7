/*
 * Continues a P2P payment after out-of-band verification. The body, POST method and send-money
 * parser are inherited from P2PPaymentPostRequest, but the request targets the continue URL and
 * adds an auth header carrying the transaction token and state handle. mBaseInfoObj must be a
 * P2PContinuePaymentPostInfoObj for headers and URL. The inherited body casts it to
 * P2PPaymentPostInfoObj, so it must be castable to that type as well.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PContinuePaymentPostInfoObj;

import app.banking.helpers2.AppUtils;
import app.util.EditTextUtils;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class P2PContinuePaymentPostRequest extends P2PPaymentPostRequest{

    public P2PContinuePaymentPostRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException
    {
        P2PContinuePaymentPostInfoObj info = (P2PContinuePaymentPostInfoObj) mBaseInfoObj;
        Map<String, String> headers = super.getRequestHeaders();

        // Example: token abc and state xyz give 'token="abc" state="xyz"', including the outer
        // single quotes.
        String oobAuth = EditTextUtils.startBuilder("'token=\"")
                                 .append(info.getTrnxToken())
                                 .append("\" state=\"")
                                 .append(info.getStateHandle())
                                 .append("\"'")
                                 .toString();

        // Put after the parent headers are built, so this value replaces any earlier entry under
        // the same name.
        headers.put(AppUtils.getStringResource(R.string.di_p2p_oob_auth), oobAuth);

        return headers;
    }

    @Override
    public String getURL()
    {
        P2PContinuePaymentPostInfoObj piInfoObj = (P2PContinuePaymentPostInfoObj) mBaseInfoObj;

        String fragement = AppUtils.getFormattedString(R.string.p2p_oob_continue_payment_url,
                piInfoObj.getFIID(), piInfoObj.getFICustomerId());

        return EditTextUtils.appendUrl(new StringBuilder(), mStrBaseUrl, fragement);
    }
}
