/*
 * Builds a POST request for a payee's payment history. The body is the serialized history info
 * object, and the response handler is built with that same object's payee id, so the info object
 * must be set before either one is asked for.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeePaymentHistoryInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.BillPayPayeeHistoryHandler;
import app.net.parser.ResponseHandler;

public class BillPayPayeePaymentHistoryRequest extends BillPayBaseRequest {

	/**
	 * Read once when the class loads and shared by every instance.
	 */
	private static final String PAYMENT_URL = AppUtils.getString(R.string.get_scheduled_bill_url);

	public BillPayPayeePaymentHistoryRequest() {
		setMethodType(REQUEST_METHOD_POST);
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + PAYMENT_URL;
	}

	@Override
	public String getRequestBody() throws Exception {
		return serialize((BillPayPayeePaymentHistoryInfoObj) mBaseInfoObj);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		BillPayPayeePaymentHistoryInfoObj obj = (BillPayPayeePaymentHistoryInfoObj) mBaseInfoObj;
		return new BillPayPayeeHistoryHandler(obj.getPayeeId());
	}
}
