/*
 * Cancels a scheduled payment with DELETE. The payment value from the info object is formatted
 * into the cancel path, and ResultCodeParser reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.ResultCodeParser;

public class CancelPaymentRequest extends BillPayBaseRequest {

	public CancelPaymentRequest() {
		setMethodType(REQUEST_METHOD_DELETE);
	}

	@Override
	public String getURL() {
		// A null info object throws NullPointerException at getPayment, before any URL is built.
		CancelPaymentInfoObj obj = (CancelPaymentInfoObj) mBaseInfoObj;
		String strUrl = AppUtils
				.getFormattedString(R.string.cancel_payment_url, obj.getPayment());
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl).append(strUrl);
		return sbBuilder.toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new ResultCodeParser();
	}

}
