/*
 * Asks for Bill Pay data changes with a GET to a fixed path appended to the base URL. None of its
 * methods read the info object.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.BillsChangeParser;
import app.net.parser.ResponseHandler;

/**
 * Fetches Bill Pay data change details
 * 
 */
public class BillsDataChangeRequest extends BillPayBaseRequest {

	public BillsDataChangeRequest() {
		setMethodType(REQUEST_METHOD_GET);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new BillsChangeParser();
	}

	@Override
	public String getURL() {
		// The path is looked up on every call; it is not cached in a static field.
		String strUrl = AppUtils.getString(R.string.billpay_data_change);
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl).append(strUrl);
		return sbBuilder.toString();
	}

}
