/*
 * Fetches one e-bill with GET. The path is built from the bill id in the info object rather than a
 * payee id, and ViewEBillHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;

import app.net.parser.ResponseHandler;
import app.net.parser.ViewEBillHandler;

public class BillPayViewEBillRequest extends BillPayBaseRequest
{
	public BillPayViewEBillRequest()
	{
		setMethodType(REQUEST_METHOD_GET) ;
	}

	@Override
	public String getURL()
	{
		// A null info object throws NullPointerException at getBillId.
		BillPayViewEBillInfoObj obj = (BillPayViewEBillInfoObj)mBaseInfoObj ;
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl) ;
		return sbBuilder.append(AppUtils.getFormattedString(R.string.view_ebill_url, new Object[] { obj.getBillId() })).toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new ViewEBillHandler();
	}

}
