/*
 * Sends the serialized RedirectGlobalLogInfoObj to the global logging endpoint, whose address is
 * formatted from the FI id resource and the session user id.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RedirectGlobalLogInfoObj;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.net.parser.NoBodyResponseHandler;
import app.net.parser.ResponseHandler;

import app.util.EditTextUtils;

/**
 * Posts a log entry; the body of a success reply is ignored.
 */
public class RedirectGlobalLogRequest extends GatewayServiceRequest
{
	public RedirectGlobalLogRequest()
	{
		setMethodType( 1 );
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( (RedirectGlobalLogInfoObj) mBaseInfoObj );
	}
	
	@Override
	public ResponseHandler getResponseHandler( String body )
	{
		return new NoBodyResponseHandler();
	}
	
	@Override
	public String getURL()
	{
		// Unlike the concatUrl calls in sibling requests, the base URL goes into the builder
		// first, and formatUrl receives the template id and its two arguments separately.
		StringBuilder builder = new StringBuilder().append( mStrBaseUrl );
		return EditTextUtils.formatUrl( R.string.global_logging_url,
										new Object[] { AppUtils.getString( R.string.fiid ), AppSession.getInstance().userId },
										builder );
	}
}
