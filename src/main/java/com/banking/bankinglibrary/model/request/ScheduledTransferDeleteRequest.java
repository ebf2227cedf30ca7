/*
 * Deletes one scheduled transfer subscription, addressed by the FI id, FI customer id and
 * subscription id from the ScheduledTransferInfoObj, and checks the result with a
 * StatusCheckParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;

import app.util.EditTextUtils;
import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.StatusCheckParser;

public class ScheduledTransferDeleteRequest extends GatewayServiceRequest
{

	public ScheduledTransferDeleteRequest()
	{
		setMethodType( 3 );
		// Chooses the loading message resource used for this request.
		setLoadingStatusMessageId( R.string.loading_delete_srt_message );
	}

	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new StatusCheckParser();
	}

	@Override
	public String getURL()
	{
		ScheduledTransferInfoObj obj = (ScheduledTransferInfoObj) mBaseInfoObj;
		String urlPart = AppUtils.getFormattedString(
				R.string.delete_scheduled_transfers_url, obj.getFIID(),
				obj.getFICustomerId(), obj.getSubscriptionId() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl,
				urlPart );
	}

}
