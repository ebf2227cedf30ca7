/*
 * Fetches or changes a single payee. When the URL is built, both the HTTP method and the payee id
 * that goes into the path are taken from the info object.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;

import app.net.parser.BillPayPayeeHandler;
import app.net.parser.ResponseHandler;

public class BillPayPayeeRequest extends BillPayBaseRequest
{

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new BillPayPayeeHandler() ;
	}

	@Override
	public String getURL()
	{
		BillPayPayeeInfoObj obj = (BillPayPayeeInfoObj)mBaseInfoObj ;
		// The method type is set here and not in a constructor, so it follows the info object only
		// once getURL has run.
		setMethodType(obj.getRequestMethodType()) ;
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl);
		return sbBuilder.append(AppUtils.getFormattedString(R.string.bill_pay_payee_url, new Object[] { obj.getPayeeId() })).toString();
	}
}
