/*
 * Fetches a single eBill with a GET to a URL formatted with the bill id from a
 * BillPayGetEBillInfoObj, and parses the reply with BillPayEBillParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayGetEBillInfoObj;

import app.net.parser.BillPayEBillParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayGetEBillRequest extends BillPayBaseRequest {

    public BillPayGetEBillRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new BillPayEBillParser();
    }

    @Override
    public String getURL() {
        final BillPayGetEBillInfoObj infoObj = (BillPayGetEBillInfoObj) mBaseInfoObj;
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mStrBaseUrl);
        // The bill id is the only argument to the get_ebill_url pattern and is placed after the
        // base URL.
        return EditTextUtils.appendFormattedUrl(R.string.get_ebill_url, new Object[] {infoObj.getBillId()}, strBuilder);
    }

}
