/*
 * Tells the gateway that an offer has been served for an account. The URL is built from the FI id
 * resource, the session user id and the CBS account id of the info object. The same info object is
 * serialized as the body, and a StatusCheckParser judges success.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.StatusCheckParser;

import app.util.EditTextUtils;

public class PRMarkOfferServedRequest extends GatewayServiceRequest
{
	// ***************
	// * CONSTRUCTOR *
	// ************************************************************************
	// ***************
	
	public PRMarkOfferServedRequest()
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
		PRMarkOfferServedInfoObj obj = (PRMarkOfferServedInfoObj) mBaseInfoObj;
		String					 urlPart = AppUtils.getFormattedString( R.string.pr_markofferserved_url,
																		AppUtils.getString( R.string.fiid ),
																		AppSession.getInstance().userId,
																		obj.getCbsAccountId() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl,
										urlPart );
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		// Serializes the whole info object, so the body and the URL both come from one
		// PRMarkOfferServedInfoObj.
		return serialize( (PRMarkOfferServedInfoObj) mBaseInfoObj );
	}
}
