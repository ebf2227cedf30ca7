/*
 * Stops e-bills for one payee by sending DELETE to a path built from the payee id in the info
 * object. StopEBillHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;

import app.net.parser.ResponseHandler;
import app.net.parser.StopEBillHandler;

public class BillPayStopEBillRequest extends BillPayBaseRequest
{
	public BillPayStopEBillRequest()
	{
		setMethodType(REQUEST_METHOD_DELETE) ;
	}

	@Override
	public String getURL()
	{
		// A null info object makes getPayeeId throw NullPointerException, and an info object of
		// any other type fails this cast.
		BillPayStopEBillInfoObj obj = (BillPayStopEBillInfoObj)mBaseInfoObj ;
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl) ;
		return sbBuilder.append(AppUtils.getFormattedString(R.string.stop_ebill_url, new Object[] { obj.getPayeeId() })).toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new StopEBillHandler();
	}

}
