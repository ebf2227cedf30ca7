/*
 * Fetches expedited payment options for one payee with a GET. The URL is built from the payee id
 * in a BillPayExpeditedOptionsInfoObj, and the reply is read with ExpeditedPaymentOptionsParser.
 * No body override is needed.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayExpeditedOptionsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ExpeditedPaymentOptionsParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayExpeditedOptionsRequest extends BillPayBaseRequest {

    public BillPayExpeditedOptionsRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new ExpeditedPaymentOptionsParser();
    }

    @Override
    public String getURL() {
        final BillPayExpeditedOptionsInfoObj infoObj = (BillPayExpeditedOptionsInfoObj) mBaseInfoObj;
        // The payee id is formatted into the relative path first; the result is then joined to the
        // base URL.
        String relativeUrl = AppUtils.getFormattedString(R.string.bill_pay_payee_expedited_payment_options, infoObj.getPayeeId());
        return EditTextUtils.appendUrl(new StringBuilder(), mStrBaseUrl, relativeUrl);
    }

}
