/*
 * Sends a check image for processing under remote deposit capture. The RDCCheckInfoObj is
 * serialized as the body and supplies the account id for the rdc_image_process_url template,
 * alongside the FI id resource and the session user id. Its RDC session id, when non-empty, is
 * added to the base headers. Replies go to an RDCImageProcessParser, and RDCDepositCheckRequest
 * builds on these methods.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.RDCImageProcessParser;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import app.util.EditTextUtils;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCFrontCheckRequest extends GatewayServiceRequest
{
	public RDCFrontCheckRequest()
	{
		setMethodType( 1 );
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( (RDCCheckInfoObj) mBaseInfoObj );
	}
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new RDCImageProcessParser();
	}
	
	@Override
	public String getURL()
	{
		RDCCheckInfoObj rdcCheckInfoObj = (RDCCheckInfoObj) mBaseInfoObj;
		String urlPart = AppUtils
				.getFormattedString( R.string.rdc_image_process_url, AppUtils.getString( R.string.fiid ),
									 AppSession.getInstance().userId, rdcCheckInfoObj.getAccountId() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, urlPart );
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		// super runs first so the session id is layered over the inherited headers; a subclass
		// that calls this method gets both before adding its own.
		Map<String, String> headers = super.getRequestHeaders();
		// add the session id if present
		String rdcSessionId = ((RDCCheckInfoObj) mBaseInfoObj).getRDCSessionId();
		if ( null != rdcSessionId && rdcSessionId.length() > 0 )
		{
			headers.put( AppUtils.getString( R.string.rdc_session_id ), rdcSessionId );
		}
		return headers;
	}
}
