/*
 * Posts the serialized business-date info object to a fixed path, and BusinessDateParser reads the
 * reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BusinessDateInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.BusinessDateParser;
import app.net.parser.ResponseHandler;

/**
 * Fetches the business date from server for BillPay transactions
 * 
 */
public class BusinessDateRequest extends BillPayBaseRequest {
	/**
	 * Resolved once when the class loads; getURL only appends it to the base URL.
	 */
	private static final String sBusinessDateUrl = AppUtils.getString(R.string.billpay_business_date);

	public BusinessDateRequest() {
		setMethodType(REQUEST_METHOD_POST);
	}

	@Override
	public String getRequestBody() throws Exception {
		// Throws ClassCastException if an info object of a different type was set.
		BusinessDateInfoObj mInfoObj = (BusinessDateInfoObj) mBaseInfoObj;
		return serialize(mInfoObj);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new BusinessDateParser();
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + sBusinessDateUrl;
	}
}
