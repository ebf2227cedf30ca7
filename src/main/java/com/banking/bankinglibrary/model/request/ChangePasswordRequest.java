/*
 * Posts a password change through the MFA base request. The serialized info object is the body,
 * the path is filled with the normalized fiid, and StatusCheckParser reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.StatusCheckParser;

/**
 * This class gives the definition of the request to change password
 *
 */
public class ChangePasswordRequest extends MFABaseRequest {

	public ChangePasswordRequest() {
		setMethodType(REQUEST_METHOD_POST);
	}

	@Override
	public String getRequestBody() throws Exception {
		ChangePasswordInfoObj mInfoObj = (ChangePasswordInfoObj) mBaseInfoObj;
		return serialize(mInfoObj);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		return new StatusCheckParser();
	}

	@Override
	public String getURL() {
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl);
		// The fiid resource is passed through normalizeDiPrefix before formatting.
		// ClientCredentialRequest does the same, so both paths carry the same form of the id.
		String fiid = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
		return sbBuilder.append(AppUtils.getFormattedString(R.string.auth_changePinPassword,
				new Object[] { fiid })).toString();
	}
}
