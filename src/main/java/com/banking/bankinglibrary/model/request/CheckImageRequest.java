/*
 * Fetches a check image with GET through the gateway. The path carries the fiid resource, the user
 * id and the account id. The transaction date, check number and account id type follow as query
 * parameters, with the check image identifier placed first when it is present. The headers are the
 * parent's plus whatever addBMAHeaders adds.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.CheckImageInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.CheckImageParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * This class gives the definition of the request to be sent for check image
 * request.
 * 
 */
public class CheckImageRequest extends GatewayServiceRequest {

	public CheckImageRequest() {
		super();
		setMethodType(REQUEST_METHOD_GET);
	}

	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException,
			VaultException {
		Map<String, String> headers = super.getRequestHeaders();
		addBMAHeaders(headers);
		return headers;
	}

	@Override
	public String getURL() {
		CheckImageInfoObj mInfoObj = (CheckImageInfoObj) mBaseInfoObj;
		String strUrl = AppUtils.getFormattedString(R.string.get_check_image_url,
				AppUtils.getString(R.string.fiid), mInfoObj.getUserId(), mInfoObj.getAccountId());
		// Uri.Builder percent-encodes each appended key and value and keeps them in call order.
		// With no identifier, for example, the query reads "?transDt=…&chkNum=…&acctIdType=…".
		Uri.Builder builder = Uri.parse(mStrBaseUrl + strUrl).buildUpon();
		// This is the only optional parameter; the other three are appended unconditionally.
		if (mInfoObj.getCheckImageIdentifier() != null) {
			builder.appendQueryParameter("checkImgIdentifier", mInfoObj.getCheckImageIdentifier());
		}
		builder.appendQueryParameter("transDt", mInfoObj.getTransactionDate());
		builder.appendQueryParameter("chkNum", mInfoObj.getCheckNumber());
		builder.appendQueryParameter("acctIdType", mInfoObj.getAccoutIdType());
		return builder.toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new CheckImageParser();
	}
}
