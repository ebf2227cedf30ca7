/*
 * Looks up the user's remote deposit capture registration at the rdc_registration_url template,
 * filled with the FI id resource and the session's RDC product GUID, and hands the reply to an
 * RdcRegistrationHandler. Headers extend the base set with the device id and, only when the
 * session's tinEnabled flag is set, the headers added by addBMAHeaders.
 */
package com.banking.bankinglibrary.model.request;

import android.provider.Settings;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.RdcRegistrationHandler;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import app.util.EditTextUtils;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCRegistrationRequest extends GatewayServiceRequest
{
	public RDCRegistrationRequest()
	{
		setMethodType( 2 );
	}
	
	// ************
	// * OVERRIDE *
	// ************************************************************************
	// ************
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new RdcRegistrationHandler();
	}
	
	@Override
	public String getURL()
	{
		String urlPart = AppUtils
				.getFormattedString( R.string.rdc_registration_url, AppUtils.getString( R.string.fiid ),
									 AppSession.getInstance().getRdcProductGuid() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, urlPart );
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		Map<String, String> headers = super.getRequestHeaders();
		// add the device id
		String deviceId = Settings.Secure.getString( AppUtils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID );
		// A null ANDROID_ID is replaced by a fixed name, so the device id header is always sent.
		headers.put( AppUtils.getString( R.string.rdc_device_id ), null == deviceId ? "ACMEMOBILEBANKING" : deviceId );
		
		// add the BMA headers when enabled
		if ( AppSession.getInstance().tinEnabled )
		{
			// Gated on the session flag, whereas RDCTransactionRequest calls addBMAHeaders
			// unconditionally.
			addBMAHeaders( headers );
		}
		
		return headers;
	}
}
