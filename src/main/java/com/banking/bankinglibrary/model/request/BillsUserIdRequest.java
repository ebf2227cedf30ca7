/*
 * Looks up the Bill Pay customer id with GET through the gateway. The path is filled from the fiid
 * string resource and the session's user id. On top of the parent's headers it adds one entry,
 * named by the cache_control resource and holding the no_cache resource value.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.net.parser.BillPayUserHandler;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * Fetches the Bill Pay customer id
 * 
 */
public class BillsUserIdRequest extends GatewayServiceRequest {

	public BillsUserIdRequest() {
		setMethodType(REQUEST_METHOD_GET);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new BillPayUserHandler();
	}

	@Override
	public String getURL() {
		// The user id is read from the AppSession singleton when getURL runs, so it is whatever id
		// the session holds at that moment.
		String url = AppUtils.getFormattedString(R.string.customer_id_url, AppUtils.getString(R.string.fiid), AppSession.getInstance().userId);
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl).append(url);
		return sbBuilder.toString();
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		Map<String, String> headers = super.getRequestHeaders() ;
		
		// The parent's map is changed in place and returned, so it must be mutable. An existing
		// entry with the same key is overwritten.
		headers.put(AppUtils.getString(R.string.cache_control), AppUtils.getString(R.string.no_cache));
		return headers ;
	}

}
