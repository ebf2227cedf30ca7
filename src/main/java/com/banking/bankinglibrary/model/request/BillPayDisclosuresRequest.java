/*
 * Requests Bill Pay disclosures by POSTing a serialized disclosures query to the documents path.
 * The reply is read with DisclosuresParser, and mBaseInfoObj must be a BillPayDisclosuresInfoObj.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosuresInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.DisclosuresParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayDisclosuresRequest extends BillPayBaseRequest {

    public BillPayDisclosuresRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new DisclosuresParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        // The body is built from the query object alone. A different info type here fails the cast
        // when the body is built.
        BillPayDisclosuresInfoObj infoObj = (BillPayDisclosuresInfoObj) mBaseInfoObj;
        return serialize(infoObj.getDisclosuresQuery());
    }

    @Override
    public String getURL() {
        String relativeUrl = AppUtils.getString(R.string.billpay_documents);
        return EditTextUtils.appendUrl(new StringBuilder(), mStrBaseUrl, relativeUrl);
    }

}
