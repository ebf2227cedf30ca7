/*
 * Submits a check deposit by reusing the front-check request's URL, body, parser and session-id
 * header. It changes only the method type and adds two headers that carry the info object's
 * evaluation and upload flags as text.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;

import app.banking.helpers2.AppUtils;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCDepositCheckRequest extends RDCFrontCheckRequest
{
	public RDCDepositCheckRequest()
	{
		setMethodType( 4 );
	}
	
	@Override
	public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException
	{
		RDCDepositCheckInfoObj depositObj = (RDCDepositCheckInfoObj) mBaseInfoObj;
		boolean upload = depositObj.isDoUpload();
		boolean evaluation = depositObj.isDoEvaluation();
		
		Map<String, String> headers = super.getRequestHeaders();
		// Both flags are sent on every call, as the strings true or false, e.g. an object with
		// upload set and evaluation cleared yields false and true.
		headers.put( AppUtils.getString( R.string.rdc_do_evaluatuion ), String.valueOf( evaluation ) );
		headers.put( AppUtils.getString( R.string.rdc_do_upload ), String.valueOf( upload ) );
		return headers;
	}
}
