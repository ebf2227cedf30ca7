/*
 * Schedules a bill payment: the SchedulePaymentInfoObj is serialized as the body and sent to the
 * base URL plus the scheduled bill payment path, and a SchedulePaymentConfirmationHandler reads
 * the confirmation.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SchedulePaymentConfirmationHandler;

public class SchedulePaymentRequest extends BillPayBaseRequest
{
	// ***************
	// * CONSTRUCTOR *
	// ************************************************************************
	// ***************
	
	public SchedulePaymentRequest()
	{
		setMethodType( 1 );
	}
	
	// **************
	// * OVERRIDDEN *
	// ************************************************************************
	// **************
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new SchedulePaymentConfirmationHandler();
	}
	
	@Override
	public String getURL()
	{
		return mStrBaseUrl + PAYMENT_URL;
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( (SchedulePaymentInfoObj) mBaseInfoObj );
	}
	
	/**
	 * Read from resources once at class initialization and shared by every instance; getURL joins
	 * it by plain string concatenation rather than concatUrl, so any separator must come from the
	 * resource strings.
	 */
	static private final String PAYMENT_URL = AppUtils.getString( R.string.scheduled_bill_payment_url );
}
