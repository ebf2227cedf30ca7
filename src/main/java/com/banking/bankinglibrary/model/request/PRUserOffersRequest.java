/*
 * Retrieves the offers for the signed-in user without any info object: the pr_getuseroffers_url
 * template is filled with the FI id resource and the user id held by AppSession, and the reply
 * goes to an OffersParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.net.parser.OffersParser;
import app.net.parser.ResponseHandler;

import app.util.EditTextUtils;

public class PRUserOffersRequest extends GatewayServiceRequest
{
	// ***************
	// * CONSTRUCTOR *
	// ************************************************************************
	// ***************
	
	public PRUserOffersRequest()
	{
		setMethodType( 2 );
	}
	
	// **************
	// * OVERRIDDEN *
	// ************************************************************************
	// **************
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new OffersParser();
	}
	
	@Override
	public String getURL()
	{
		// userId is read when getURL runs, so the URL reflects whichever user the session holds at
		// that moment.
		String urlPart = AppUtils.getFormattedString( R.string.pr_getuseroffers_url,
													  AppUtils.getString( R.string.fiid ), AppSession.getInstance().userId );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, urlPart );
	}
}
