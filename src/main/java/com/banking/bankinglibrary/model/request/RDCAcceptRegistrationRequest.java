/*
 * Accepts the remote deposit capture registration. It uses the same rdc_registration_url template
 * as RDCRegistrationRequest, filled with the FI id resource and the session's RDC product GUID,
 * and sends a serialized RdcRegistration. Headers are the base set plus the RDC session id from
 * the RDCAcceptRegistrationInfoObj when that id is non-empty. The reply is handled by
 * RDCAcceptRegistrationParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.RDCAcceptRegistrationParser;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import app.util.EditTextUtils;

import java.net.UnknownHostException;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

public class RDCAcceptRegistrationRequest extends GatewayServiceRequest
{
	// ******************
	// * FIELDS & PROPS *
	// ************************************************************************
	// ******************
	
	@Root( name = "img:Registration", strict = false )
	@NamespaceList( { @Namespace( reference = "http://schema.vendor.example/fs/common/v3", prefix = "dc" ),
			@Namespace( reference = "http://schema.vendor.example/domain/banking/image/v3", prefix = "img" ) } )
	public static class RdcRegistration extends BaseInfoObj
	{
		// The root name carries the img prefix literally, and the namespace list declares both the
		// dc and img prefixes on that root. The field is private with no setter, so every
		// serialized registration reports OK; required=false lets the element be absent when read.
		@Element( name = "registrationStatus", required = false )
		private String	mRegistrationStatus	= "OK";	// registrationStatus
		
		private RdcRegistration()
		{
		}
	}
	
	public RDCAcceptRegistrationRequest()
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
		return new RDCAcceptRegistrationParser();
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
		// Starts from the base class headers and adds to that same map, so every header the parent
		// sets is kept.
		Map<String, String> headers = super.getRequestHeaders();
		
		// add the session id if present
		RDCAcceptRegistrationInfoObj registrationInfoObj = (RDCAcceptRegistrationInfoObj) mBaseInfoObj;
		String rdcSessionId = registrationInfoObj.getRDCSessionId();
		// A null or empty session id adds nothing, so the header is left out rather than sent
		// blank.
		if ( null != rdcSessionId && rdcSessionId.length() > 0 )
		{
			headers.put( AppUtils.getString( R.string.rdc_session_id ), rdcSessionId );
		}
		
		return headers;
	}
	
	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( new RdcRegistration() );
	}
}
