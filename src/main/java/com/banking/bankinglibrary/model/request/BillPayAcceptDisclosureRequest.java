/*
 * Sends a POST to the Bill Pay documents path on the base URL, with a body serialized from the
 * acceptance data of a BillPayDisclosureAcceptInfoObj, and reads the reply with
 * AcceptDisclosureStatusParser. Headers come from BillPayBaseRequest.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.AcceptDisclosureStatusParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayAcceptDisclosureRequest extends BillPayBaseRequest {

    public BillPayAcceptDisclosureRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new AcceptDisclosureStatusParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        // Only the acceptance data is serialized, not the whole info object.
        BillPayDisclosureAcceptInfoObj disclosureData = (BillPayDisclosureAcceptInfoObj) mBaseInfoObj;
        return serialize(disclosureData.getAcceptDisclosureData());
    }

    @Override
    public String getURL() {
        // BillPayDisclosuresRequest also POSTs to this billpay_documents path; only the body
        // differs between the two requests.
        String relativeUrl = AppUtils.getString(R.string.billpay_documents);
        return EditTextUtils.appendUrl(new StringBuilder(), mStrBaseUrl, relativeUrl);
    }

}
