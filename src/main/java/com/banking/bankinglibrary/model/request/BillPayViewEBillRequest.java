package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;

import app.net.parser.ResponseHandler;
import app.net.parser.ViewEBillHandler;
import j.b.a.a.a;

/**
 * Here the URL is filled with the bill id rather than a payee id.
 */
public class BillPayViewEBillRequest extends BillPayBaseRequest
{
	public BillPayViewEBillRequest()
	{
		setMethodType(2) ;
	}

	@Override
	public String getURL()
	{
		BillPayViewEBillInfoObj obj = (BillPayViewEBillInfoObj)mBaseInfoObj ;
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl) ;
		return a.d(R.string.view_ebill_url, new Object[] { obj.getBillId() }, sbBuilder);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new ViewEBillHandler();
	}

}
