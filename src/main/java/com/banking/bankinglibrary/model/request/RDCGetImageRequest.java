/*
 * Fetches a stored check image. The URL takes the FI id resource, the session's RDC product GUID
 * and the check id from the RDCGetImageInfoObj, then appends a status query parameter taken from
 * the info object's status. Headers add the Android device id, or a fixed fallback name when none
 * is returned, and the session's pending action when it is non-empty. An RDCGetImageParser reads
 * the reply.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;
import android.provider.Settings;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.RDCGetImageParser;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import app.util.EditTextUtils;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCGetImageRequest extends GatewayServiceRequest
{
	
	/**
	 * Name of the query parameter that carries the requested image status.
	 */
	private static final String	GET_IMAGE_QUERY_STATUS	= "status";
	
	public RDCGetImageRequest()
	{
		setMethodType( 2 );
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		Map<String, String> headers = super.getRequestHeaders();
		// device id
		String deviceId = Settings.Secure.getString( AppUtils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID );
		// ANDROID_ID from the secure settings identifies the device; a null result is replaced by
		// the fixed name, so the device id header is always present.
		headers.put( AppUtils.getString( R.string.rdc_device_id ), null == deviceId ? "ACMEMOBILEBANKING" : deviceId );
		
		// pending action, sent as the session id
		String pendingAction = AppSession.getInstance().pendingAction;
		if ( null != pendingAction && pendingAction.length() > 0 )
		{
			headers.put( AppUtils.getString( R.string.rdc_session_id ), pendingAction );
		}
		
		return headers;
	}
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new RDCGetImageParser();
	}
	
	/**
	 * The path template is formatted first, Uri.Builder then appends the encoded status parameter,
	 * and only then is the result joined to the base URL, so the base URL itself is never parsed
	 * here.
	 */
	@Override
	public String getURL()
	{
		
		// create the object
		RDCGetImageInfoObj getImageInfoObj = (RDCGetImageInfoObj) mBaseInfoObj;
		// the URI object
		Uri getImageUri = Uri.parse( AppUtils.getFormattedString( R.string.rdc_get_rdc_check_image_url,
																  AppUtils.getString( R.string.fiid ),
																  AppSession.getInstance().getRdcProductGuid(),
																  getImageInfoObj.getmRDCCheckId() ) );
		// convert to builder
		Uri.Builder getImageBuilder = getImageUri.buildUpon();
		// the status query param
		getImageBuilder.appendQueryParameter( GET_IMAGE_QUERY_STATUS, getImageInfoObj.getStatus().toString() );
		// now get the string
		String getImageStr = getImageBuilder.toString();
		
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, getImageStr );
	}
}
