/*
 * Reports a failed P2P payment after out-of-band handling. It inherits the body and parser from
 * P2PPaymentPostRequest, uses a fail-specific URL, and sends the same token-and-state auth header
 * as the continue request. Once the header map is complete, the header names are written to the
 * log.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PFailPaymentPostInfoObj;

import app.banking.helpers2.AppUtils;
import app.util.EditTextUtils;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class P2PFailPaymentPostRequest extends P2PPaymentPostRequest {

    public P2PFailPaymentPostRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException
    {
        P2PFailPaymentPostInfoObj info = (P2PFailPaymentPostInfoObj) mBaseInfoObj;
        Map<String, String> headers = super.getRequestHeaders();

        // Uses the same 'token="…" state="…"' form as P2PContinuePaymentPostRequest. The two
        // builders are separate, so any change to the format has to be made in both.
        String oobAuth = EditTextUtils.startBuilder("'token=\"")
                 .append(info.getTrnxToken())
                 .append("\" state=\"")
                 .append(info.getStateHandle())
                 .append("\"'")
                 .toString();

        headers.put(AppUtils.getStringResource(R.string.di_p2p_oob_auth), oobAuth);

        // only header names are logged; values may carry tokens
        for( Map.Entry e : headers.entrySet()) {
            // The entry type is raw, so the key comes back as Object and needs this cast.
            String key = (String) e.getKey();
            AppUtils.logMessage("OOB Header -- ", key);
        }

        return headers;
    }

    @Override
    public String getURL()
    {
        P2PFailPaymentPostInfoObj piInfoObj = (P2PFailPaymentPostInfoObj) mBaseInfoObj;

        String fragement = AppUtils.getFormattedString(R.string.p2p_oob_fail_payment_url,
                piInfoObj.getFIID(), piInfoObj.getFICustomerId());

        return EditTextUtils.appendUrl(new StringBuilder(), mStrBaseUrl, fragement);
    }
}
