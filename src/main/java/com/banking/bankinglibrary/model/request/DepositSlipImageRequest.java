/*
 * Fetches a deposit slip image with GET through the gateway. The path is built from the fiid
 * resource, user id, account id and deposit image identifier. The transaction date and account id
 * type are added as query parameters, and the headers are the parent's plus those from
 * addBMAHeaders.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.DepositSlipImageParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * This class gives the definition of the request to be sent for deposit slip image request.
 * 
 */
public class DepositSlipImageRequest extends GatewayServiceRequest
{
	public DepositSlipImageRequest()
	{
		super() ;
		setMethodType(REQUEST_METHOD_GET) ;
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		Map<String,String> headers = super.getRequestHeaders()  ;
		addBMAHeaders(headers) ;
		return headers ;
	}
	@Override
	public String getURL()
	{
		DepositSlipImageInfoObj obj = (DepositSlipImageInfoObj) mBaseInfoObj ;
		// Unlike CheckImageRequest, the image identifier goes into the path here and is not an
		// optional query parameter.
		String strUrl = AppUtils.getFormattedString(R.string.get_deposit_slip_image_url, AppUtils.getString(R.string.fiid), obj.getUserId(), 
				obj.getAccountId(), obj.getDepositImageIdentifier()) ;
		// Uri.Builder encodes each key and value and keeps call order, giving
		// "?transDt=…&acctIdType=…".
		Uri.Builder builder = Uri.parse(mStrBaseUrl + strUrl).buildUpon();
		builder.appendQueryParameter("transDt", obj.getTransactionDate());
		builder.appendQueryParameter("acctIdType", obj.getAccountIdType());
		return builder.toString() ;
	}
	
	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new DepositSlipImageParser() ;
	}
}
