/*
 * Edits a scheduled payment by sending PUT to a fixed path. Only the payment inside the info
 * object is serialized as the body, and SchedulePaymentConfirmationHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SchedulePaymentConfirmationHandler;

public class EditPaymentRequest extends BillPayBaseRequest {

	/**
	 * Read once when the class loads and shared by every instance.
	 */
	private static final String PAYMENT_URL = AppUtils
			.getString(R.string.scheduled_bill_payment_url);

	public EditPaymentRequest() {
		setMethodType(REQUEST_METHOD_PUT);
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + PAYMENT_URL;
	}

	@Override
	public String getRequestBody() throws Exception {
		return serialize(((PaymentInfoObj) mBaseInfoObj).getPayment());
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new SchedulePaymentConfirmationHandler();
	}

}
