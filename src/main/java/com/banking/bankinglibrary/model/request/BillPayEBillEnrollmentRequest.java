/*
 * Enrolls in eBills by POSTing serialized enrollment data from a
 * BillPayEBillEnrollmentRequestInfoObj to the enrollment resource URL, and parses the reply with
 * EBillEnrollmentParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillEnrollmentRequestInfoObj;

import app.net.parser.EBillEnrollmentParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayEBillEnrollmentRequest extends BillPayBaseRequest {

    public BillPayEBillEnrollmentRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new EBillEnrollmentParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        BillPayEBillEnrollmentRequestInfoObj infoObj = (BillPayEBillEnrollmentRequestInfoObj) mBaseInfoObj;
        return serialize(infoObj.getEBillEnrollmentData());
    }

    @Override
    public String getURL() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mStrBaseUrl);
        // The base URL is placed in the builder first, so the enrollment resource path is added
        // after it.
        return EditTextUtils.appendResourceUrl(R.string.bill_pay_ebill_enrollment_url, strBuilder);
    }

}
