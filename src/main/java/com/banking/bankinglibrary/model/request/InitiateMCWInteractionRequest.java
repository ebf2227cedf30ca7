/*
 * Builds the request that opens an MCW interaction for a McwRequest transaction, apart from the
 * gateway classes. It extends BaseRequestCreator, uses its own base-URL resource instead of
 * mStrBaseUrl, and builds every header itself from the transaction and the session. The body is
 * the transaction serialized through MCWInitiateInteractionDataContainer and sent as text/xml, and
 * FailureStatusParser reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.MCW.MCWInitiateInteractionDataContainer;
import com.banking.bankinglibrary.model.request.beans.InitiateMCWInteractionInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.FailureStatusParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.session.AppSession;
import mcw.transaction.McwRequest;

import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class InitiateMCWInteractionRequest extends BaseRequestCreator {

	private static final String CONTENT_TYPE = "text/xml";

	@Override
	public String getTidHeaderName() {
		return AppUtils.getResourceString(R.string.di_tid);
	}

	@Override
	public String getURL() {
		StringBuilder sb = new StringBuilder();
		sb.append(AppUtils.getResourceString(R.string.apigee_base_url)).append(AppUtils.getResourceString(R.string.mcw_interaction_url));
		return sb.toString();
	}

	@Override
	public String getRequestBody() throws Exception {
		InitiateMCWInteractionInfoObj obj = (InitiateMCWInteractionInfoObj) mBaseInfoObj;
		McwRequest transaction = obj.getTransaction();
		MCWInitiateInteractionDataContainer containerObj = new MCWInitiateInteractionDataContainer(transaction);
		return MCWInitiateInteractionDataContainer.serializeInitiateInteraction(containerObj);
	}

	@Override
	public ResponseHandler getResponseHandler(String response) {
		return new FailureStatusParser();
	}

	@Override
	public Map<String, String> getRequestHeaders()
			throws UnknownHostException, OAuthException, VaultException {
		InitiateMCWInteractionInfoObj obj = (InitiateMCWInteractionInfoObj) mBaseInfoObj;
		McwRequest transaction = obj.getTransaction();

		// A new map with no common headers. AtmId and the bearer token come from the transaction,
		// and di_tid gets a new UUID on each call, so two calls produce two different ids.
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("di_fiid", AppUtils.getResourceString(R.string.fiid));
		headerMap.put("di_ficustomer", AppSession.getInstance().userId);
		headerMap.put("di_tid", AppUtils.generateUuid());
		headerMap.put("AtmId", transaction.accountId);
		headerMap.put("Authorization", "Bearer " + transaction.accessToken);
		return headerMap;
	}

	@Override
	public int getNetworkTimeout() {
		// Thirty times the 1000 that MessagesRequest uses.
		return 30000;
	}

	@Override
	public int getMethodType() {
		// Returns the raw code 1 directly, because this class never calls setMethodType.
		return 1;
	}
	
	@Override
	public String getContentType() {
		return CONTENT_TYPE;
	}
	
}
