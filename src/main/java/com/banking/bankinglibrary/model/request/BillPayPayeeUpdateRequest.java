/*
 * Sends an updated payee with PUT to a fixed payee path. Only the payee inside the update info
 * object is serialized as the body, and the reply goes to the same BillPayPayeeHandler that
 * BillPayPayeeRequest uses.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeUpdateInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.BillPayPayeeHandler;
import app.net.parser.ResponseHandler;

public class BillPayPayeeUpdateRequest extends BillPayBaseRequest {

	private static final String PAYEE_URL = AppUtils.getString(R.string.payees_url);

	public BillPayPayeeUpdateRequest() {
		setMethodType(REQUEST_METHOD_PUT);
	}

	@Override
	public String getURL() {
		return mStrBaseUrl + PAYEE_URL;
	}

	@Override
	public String getRequestBody() throws Exception {
		return serialize(((BillPayPayeeUpdateInfoObj) mBaseInfoObj).getPayee());
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new BillPayPayeeHandler();
	}

}
