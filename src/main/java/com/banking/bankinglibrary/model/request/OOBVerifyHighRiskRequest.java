/*
 * Completes the high-risk out-of-band step. It POSTs a fixed body, built from the nested
 * VerifyHighRiskEmptyInfo, to a verify URL keyed by fiid and transaction id. The state handle
 * comes from the VerifyOOBHighRiskInfoObj and is sent as a header; the init request reads it from
 * session settings instead. mBaseInfoObj feeds only the header and the URL, never the body.
 * Replies are read by InitiateOOBParser, the same parser the init step uses.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.VerifyOOBHighRiskInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.InitiateOOBParser;
import app.net.parser.ResponseHandler;
import app.vault2.VaultException;
import app.util.EditTextUtils;
import oauth.OAuthException;

import java.net.UnknownHostException;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

public class OOBVerifyHighRiskRequest extends GatewayServiceRequest {

	 public OOBVerifyHighRiskRequest() {
		 super();	 
		 this.setMethodType(REQUEST_METHOD_POST);
	 }

	@Override
	public String getRequestBody() throws Exception {
		
		// The body ignores mBaseInfoObj entirely. A new instance is built on each call, and its
		// only serialized element is requestChannel.
		VerifyHighRiskEmptyInfo baseObj = new VerifyHighRiskEmptyInfo();

		return serialize(baseObj);
	}

	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException,
			OAuthException, VaultException {
		
		Map<String, String> requestHeaders = super.getRequestHeaders();
		
		String stateHandle =((VerifyOOBHighRiskInfoObj) mBaseInfoObj).getStateHandle();
		
    	// Without a handle the header is omitted, but the request is still sent.
    	if (stateHandle != null) {
    		requestHeaders.put(AppUtils.getStringResource(R.string.intuit_ifs_statehandle),
    		stateHandle);
    	}

		return requestHeaders;
	}

	@Override
	public ResponseHandler getResponseHandler(String responseString) {
		return new InitiateOOBParser();
	}
	
	@Override
	public String getURL() {
		VerifyOOBHighRiskInfoObj piInfObj = (VerifyOOBHighRiskInfoObj) mBaseInfoObj;

		return EditTextUtils.formatUrl(
                R.string.highrisk_transaction_verify_oob_v5,
                new Object[]{AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)), piInfObj.getTrnxId()},
                new StringBuilder().append(mStrBaseUrl));
	}

	/**
	 * Namespace declarations used by the XML serializer for the AuthToken root. Only the entry
	 * without a prefix acts as the default namespace.
	 */
	@NamespaceList({
			@Namespace(prefix = "ns2", reference = "http://schema.vendor.example/fs/common/v2"),
			@Namespace(reference = "http://schema.vendor.example/platform/integration/identity/authToken/v2"),
			@Namespace(prefix = "ns3", reference = "http://schema.vendor.example/domain/banking/notification/v2"),
			@Namespace(prefix = "ns4", reference = "http://schema.vendor.example/domain/banking/fiCustomer/v2")
	})
	@Root(name = "AuthToken", strict = false)
	public static class VerifyHighRiskEmptyInfo extends BaseInfoObj {
		// The field is never reassigned, so every verify body carries requestChannel with the
		// value MOBILE_APP.
		@Element(name = "requestChannel")
		private String mRequestChannel = "MOBILE_APP";

		// Private, so code outside OOBVerifyHighRiskRequest cannot construct one; getRequestBody
		// creates it here.
		private VerifyHighRiskEmptyInfo() {
			super();
		}

	}

}
