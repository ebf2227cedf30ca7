/*
 * POSTs a serialized bill query to the eBills URL. It serves two request types and picks the
 * parser from the info object's type, so one class covers both the general eBill list and the
 * unpaid-bill list.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;

import app.net.parser.BillPayUnpaidBillsHandler;
import app.net.parser.EBillsParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayEBillRequest extends BillPayBaseRequest {

    public BillPayEBillRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        final BillPayEBillInfoObj infoObj = (BillPayEBillInfoObj) mBaseInfoObj;
        // For example, a request type of REQUEST_BILL_PAY_UNPAID_EBILLS (1085) gets
        // BillPayUnpaidBillsHandler. Any other value, such as REQUEST_BILL_PAY_EBILLS (1079), gets
        // EBillsParser.
        if(infoObj.getRequestType() == REQUEST_BILL_PAY_UNPAID_EBILLS) {
            return new BillPayUnpaidBillsHandler();
        }
        return new EBillsParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        BillPayEBillInfoObj infoObj = (BillPayEBillInfoObj) mBaseInfoObj;
        return serialize(infoObj.getBillQuery());
    }

    @Override
    public String getURL() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mStrBaseUrl);
        return EditTextUtils.appendResourceUrl(R.string.get_ebills_url, strBuilder);
    }

}
