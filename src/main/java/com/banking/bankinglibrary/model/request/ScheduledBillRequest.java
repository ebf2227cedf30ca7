/*
 * Queries scheduled bill payments. Each call serializes a new PaymentQuery whose filter lists
 * three statuses, PENDING, SCHEDULED and IN_PROCESS, and sends it to the base URL plus the
 * scheduled bill path. A ScheduledBillHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.ScheduledBillHandler;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

public class ScheduledBillRequest extends BillPayBaseRequest
{

	/**
	 * Serialized as a status element whose text content comes from getState through the Text
	 * annotation.
	 */
	@Root( name = "status", strict = false )
	public static class Status
	{
		public Status( String state )
		{
			mState = state;
		}

		@Text
		public String getState()
		{
			return mState;
		}

		private String mState;
	}

	@Root( name = "PaymentQuery", strict = false )
	@Namespace( reference = "http://www.vendor.example/payment/cdm/v1" )
	public static class PaymentQuery extends BaseInfoObj
	{

		/**
		 * With inline and the filter Path, the list writes one status element per entry directly
		 * inside a single filter element, e.g. filter holding three status children.
		 */
		@ElementList( entry = "status", inline = true )
		@Path( "filter" )
		private ArrayList<Status>	mStatus	= new ArrayList<Status>();

		/**
		 * The statuses are added in the constructor, so every query carries all three in this
		 * order.
		 */
		public PaymentQuery()
		{
			mStatus.add( new Status( "PENDING" ) );
			mStatus.add( new Status( "SCHEDULED" ) );
			mStatus.add( new Status( "IN_PROCESS" ) );
		}
	}

	// ******************
	// * FIELDS & PROPs *
	// ************************************************************************
	// ******************

	private static final String BILL_URL = AppUtils.getString( R.string.get_scheduled_bill_url );

	public ScheduledBillRequest()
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
		return new ScheduledBillHandler();
	}

	@Override
	public String getURL()
	{
		return mStrBaseUrl + BILL_URL;
	}

	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( new PaymentQuery() );
	}
}
