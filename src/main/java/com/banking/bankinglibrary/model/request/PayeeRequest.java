/*
 * Queries the bill-pay payee list. The body is a freshly serialized PayeeQuery whose only element,
 * filter/status, is fixed to ACTIVE. The URL is the base URL with the payees path appended, and a
 * PayeeParser reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.PayeeParser;
import app.net.parser.ResponseHandler;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

public class PayeeRequest extends BillPayBaseRequest
{
	// ******************
	// * FIELDS & PROPs *
	// ************************************************************************
	// ******************
	
	@Root( name = "PayeeQuery", strict = false )
	@Namespace( reference = "http://www.vendor.example/payment/cdm/v1" )
	public static class PayeeQuery extends BaseInfoObj
	{
		/**
		 * Path nests the status element under a filter element, giving filter containing status
		 * ACTIVE inside PayeeQuery; the field is private with no setter, so the value never
		 * varies.
		 */
		@Path( "filter" )
		@Element( name = "status" )
		private String mStatus = "ACTIVE";
		
		private PayeeQuery()
		{
		}
	}
	
	/**
	 * Resolved once when the class is initialized, so the path resource is read a single time and
	 * shared by all instances.
	 */
	private static final String PAYEE_URL = AppUtils.getString( R.string.payees_url );
	
	public PayeeRequest()
	{
		setMethodType( 1 );
	}
	
	// ************
	// * OVERRIDE *
	// ************************************************************************
	// ************
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new PayeeParser();
	}
	
	@Override
	public String getURL()
	{
		return mStrBaseUrl + PAYEE_URL;
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( new PayeeQuery() );
	}
}
