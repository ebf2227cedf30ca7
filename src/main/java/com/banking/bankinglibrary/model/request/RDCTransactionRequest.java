/*
 * Fetches remote deposit capture check history from the rdc_get_rdc_check_history_url template,
 * filled with the FI id resource and the session's RDC product GUID; an RdcTransactionHandler
 * reads the reply. Headers start from the base set, gain the RDC session id from the
 * RDCTransactionInfoObj when it is non-empty, and then go through addBMAHeaders.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.RdcTransactionHandler;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import app.util.EditTextUtils;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCTransactionRequest extends GatewayServiceRequest
{
	public RDCTransactionRequest()
	{
		setMethodType( 2 );
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		Map<String, String> headers = super.getRequestHeaders();
		// add the session id if present
		String rdcSessionId = ((RDCTransactionInfoObj) mBaseInfoObj).getRDCSessionId();
		if ( null != rdcSessionId && rdcSessionId.length() > 0 )
		{
			headers.put( AppUtils.getString( R.string.rdc_session_id ), rdcSessionId );
		}
		
		// addBMAHeaders runs on every call here, with no session flag check, and after the session
		// id has been added.
		addBMAHeaders( headers );
		return headers;
	}
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new RdcTransactionHandler();
	}
	
	@Override
	public String getURL()
	{
		String urlPart = AppUtils.getFormattedString( R.string.rdc_get_rdc_check_history_url,
																  AppUtils.getString( R.string.fiid ),
																  AppSession.getInstance().getRdcProductGuid() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, urlPart );
	}

}
