/*
 * Starts out-of-band verification for a high-risk transaction by POSTing the serialized
 * InitOOBHighRiskInfoObj to a URL keyed by fiid and transaction id. Headers extend the gateway set
 * with a state handle read from the session settings map, and InitiateOOBParser reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.InitiateOOBParser;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import app.util.EditTextUtils;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class OOBInitHighRiskRequest extends GatewayServiceRequest {

	public OOBInitHighRiskRequest()
	{
		super();
		
		this.setMethodType(REQUEST_METHOD_POST);
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException,
	OAuthException, VaultException {
    	// Starts from the parent's map so the gateway defaults are kept; the state handle is added
    	// to that same map.
    	Map<String, String> requestHeaders = super.getRequestHeaders();

    	HashMap<String, String> m_settingsMaps = AppSession.getInstance().settings;
    	String stateHandle = null;

    	// The settings map may be null before the session has loaded it. In that case stateHandle
    	// stays null and the header is simply left out.
    	if (m_settingsMaps != null) {
    		stateHandle = m_settingsMaps.get(AppUtils.getStringResource(R.string.intuit_ifs_statehandle));
    	}
    	
    	// add a state header, but only if present
    	if (stateHandle != null) {
    		requestHeaders.put(AppUtils.getStringResource(R.string.intuit_ifs_statehandle),
    		stateHandle);
    	}
    	
    	return requestHeaders;
	}

	@Override
	public String getRequestBody() throws Exception {
		
		InitOOBHighRiskInfoObj piInfoObj = (InitOOBHighRiskInfoObj) mBaseInfoObj;
    	// The same info object that supplies the transaction id for getURL is serialized whole as
    	// the body.
    	return serialize(piInfoObj);
    }


	@Override
	public ResponseHandler getResponseHandler(String responseString) {
		return new InitiateOOBParser();
	}
	
	@Override
	public String getURL() {
		
		InitOOBHighRiskInfoObj piInfObj = (InitOOBHighRiskInfoObj) mBaseInfoObj;

		return EditTextUtils.formatUrl(
                R.string.highrisk_transaction_init_oob_v5,
                new Object[]{AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)), piInfObj.getTrnxId()},
                new StringBuilder().append(mStrBaseUrl));
	}

}
