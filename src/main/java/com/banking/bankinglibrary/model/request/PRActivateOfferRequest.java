/*
 * Describes a gateway call that activates an offer for an account. The constructor fixes the
 * method type, and getURL fills the pr_activateoffer_url template from the FI id resource, the
 * session's user id and the account and offer ids carried by the info object. The body is empty,
 * so all input travels in the URL, and a StatusCheckParser judges the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.PRActivateOfferInfoObj;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.StatusCheckParser;

import app.util.EditTextUtils;

public class PRActivateOfferRequest extends GatewayServiceRequest
{
	// ***************
	// * CONSTRUCTOR *
	// ************************************************************************
	// ***************
	
	public PRActivateOfferRequest()
	{
		setMethodType( 4 );
	}
	
	// **************
	// * OVERRIDDEN *
	// ************************************************************************
	// **************
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new StatusCheckParser();
	}
	
	@Override
	public String getURL()
	{
		// Requires mBaseInfoObj to be a PRActivateOfferInfoObj, or the cast throws.
		PRActivateOfferInfoObj obj = (PRActivateOfferInfoObj) mBaseInfoObj;
		String				   urlPart = AppUtils.getFormattedString( R.string.pr_activateoffer_url,
																	  AppUtils.getString( R.string.fiid ),
																	  AppSession.getInstance().userId,
																	  obj.getAccountId(),
																	  obj.getOfferId() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl,
										urlPart );
	}
	
	@Override
	public String getRequestBody()
	{
		return "";
	}
}
