/*
 * Adds the Bill Pay identity headers (FI id, user id, product GUID and app token) on top of the
 * headers from GatewayServiceRequest. Its getResponseHandler and getURL return null, so each
 * concrete Bill Pay request overrides them.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import app.vault2.VaultException;
import oauth.OAuthException;

import java.net.UnknownHostException;
import java.util.Map;

public class BillPayBaseRequest extends GatewayServiceRequest {

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return null;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        // The map returned by the superclass is modified in place and returned, so these entries
        // are added to the gateway headers rather than replacing them.
        Map<String, String> map = super.getRequestHeaders();
        map.put(AppUtils.getString(R.string.intuit_payment_fiid), AppUtils.getString(R.string.fiid));
        // The user id and product GUID are read from the AppSession singleton each time headers
        // are built, so they reflect the current session.
        map.put(AppUtils.getString(R.string.intuit_payment_urid), AppSession.getInstance().userId);
        map.put(AppUtils.getString(R.string.intuit_payment_cid), AppSession.getInstance().productGuid);
        map.put(AppUtils.getString(R.string.intuit_payment_app_token), AppUtils.getString(R.string.bill_app_token));

        // The disclosure-required header is sent only as "true". When the flag is off, the header
        // is absent rather than sent as "false".
        if(AppUtils.getShowDisclosures()) {
            map.put(AppUtils.getString(R.string.intuit_ldd_required), "true");
        }
        return map;
    }

    @Override
    public String getURL() {
        return null;
    }
}
