/*
 * Lists a customer's scheduled transfer subscriptions, building the URL from the FI id and FI
 * customer id of the ScheduledTransferInfoObj and parsing the reply with a SubscriptionsHandler.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;

import app.util.EditTextUtils;
import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SubscriptionsHandler;

public class ScheduledTransfersRequest extends GatewayServiceRequest
{

	public ScheduledTransfersRequest()
	{
		setMethodType( 2 );
		setLoadingStatusMessageId( R.string.loading_get_srt_message );
	}

	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new SubscriptionsHandler();
	}

	@Override
	public String getURL()
	{
		// Uses the same info object type as the delete request but needs no subscription id, since
		// it addresses the whole list.
		ScheduledTransferInfoObj obj = (ScheduledTransferInfoObj) mBaseInfoObj;
		String urlPart = AppUtils.getFormattedString(
				R.string.get_scheduled_transfers_url, obj.getFIID(),
				obj.getFICustomerId() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl,
				urlPart );
	}

}
