/*
 * Sends a PUT with a serialized eBill from a BillPayFileEBillInfoObj to the same get_ebills_url
 * resource that BillPayEBillRequest POSTs to. The reply is parsed with EBillsParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayFileEBillInfoObj;

import app.net.parser.EBillsParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayFileEBillRequest extends BillPayBaseRequest {

    public BillPayFileEBillRequest() {
        setMethodType(REQUEST_METHOD_PUT);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new EBillsParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        // Only the eBill object inside the info object is serialized as the body.
        final BillPayFileEBillInfoObj infoObj = (BillPayFileEBillInfoObj) mBaseInfoObj;
        return serialize(infoObj.getEBill());
    }

    @Override
    public String getURL() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mStrBaseUrl);
        return EditTextUtils.appendResourceUrl(R.string.get_ebills_url, strBuilder);
    }

}
