/*
 * Builds a GET request that fetches one bill-pay payment by id. The id from a GetPaymentInfoObj is
 * the only format argument of get_payment_url, and SchedulePaymentConfirmationHandler reads the
 * reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SchedulePaymentConfirmationHandler;

/**
 * GetPayment Request class
 */
public class GetPaymentRequest extends BillPayBaseRequest {

    public GetPaymentRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        GetPaymentInfoObj getPaymentInfoObj = (GetPaymentInfoObj) mBaseInfoObj;
        // An Object array passed to a varargs parameter is used as the argument list itself.
        Object[] args = {getPaymentInfoObj.getPaymentId()};
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(AppUtils.getFormattedString(R.string.get_payment_url, args));
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new SchedulePaymentConfirmationHandler();
    }
    
}
