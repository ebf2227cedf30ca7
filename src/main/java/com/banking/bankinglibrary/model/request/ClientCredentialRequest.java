/*
 * Obtains OAuth tokens by POSTing to the client-credential path. The Authorization header is built
 * from the info object's credentials as an OAuth 1.0 PLAINTEXT message, and the reply's content
 * type decides which parser reads it.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ClientCredentialParser;
import app.net.parser.ClientCredentialKeyValueParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import oauth.OAuthUtil;
import app.vault2.VaultException;
import net.oauth.OAuthMessage;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class handles the request call to get the auth tokens (OAuth tokens)
 * 
 */

public class ClientCredentialRequest extends MFABaseRequest {

	public ClientCredentialRequest() {
		setMethodType(REQUEST_METHOD_POST);
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		// Content types are compared whole and without regard to case. "TEXT/PLAIN" therefore
		// matches, but "text/plain; charset=utf-8" returns null, as does any other type. A null
		// localName throws NullPointerException.
		if (localName.equalsIgnoreCase("application/xml")) {
			return new ClientCredentialParser(getRequestType());
		} else if (localName.equalsIgnoreCase("text/plain")) {
			return new ClientCredentialKeyValueParser();
		}

		return null;
	};

	@Override
	public String getURL() {
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl);
		String fiid = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
		return sbBuilder.append(AppUtils.getFormattedString(R.string.client_credential, new Object[] { fiid })).toString();
	}

	@Override
	public Map<String, String> getRequestHeaders() throws OAuthException, UnknownHostException,
			VaultException {
		Map<String, String> args = super.getRequestHeaders();

		ClientCredentialInfoObj mInfoObj = (ClientCredentialInfoObj) mBaseInfoObj;
		String authHeader;
		// With no info object, the parent's headers come back without an Authorization entry.
		if (mInfoObj != null) {
			
			// The same URL the request is sent to is placed in the OAuth message.
			String url = getURL();
			String serviceUrl = OAuthUtil.SERVICE_URL;
			
			String username = mInfoObj.getUserName();
			String password = mInfoObj.getPassword();
			String totpTokenId = mInfoObj.getTotpTokenId();
			String oneTimePasscode = mInfoObj.getOneTimePasscode();
			String fiid = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
			
			// TreeMap keeps the fields sorted by key in ascending order.
			TreeMap<String, String> authMap = new TreeMap<String, String>();

			authMap.put("oauth_nonce", OAuthUtil.generateNonce());
			authMap.put("oauth_version", "1.0");
			authMap.put("oauth_signature_method", "PLAINTEXT");
			// Username and password are added only if they are non-blank after trimming, but the
			// untrimmed value is what gets stored. For example, "  " is skipped, while " u1 " is
			// sent with its spaces.
			if (username != null && username.trim().length() > 0) {
				authMap.put("xoauth_username", username);
			}
			if (password != null && password.trim().length() > 0) {
				authMap.put("xoauth_password", password);
			}
			authMap.put("xoauth_fid", fiid);
			authMap.put("xoauth_app_token", OAuthUtil.APP_TOKEN);
			authMap.put("oauth_timestamp", "" + OAuthUtil.timestamp());
			// In PLAINTEXT signing the signature is the consumer secret and the token secret
			// joined by "&", so a lone "&" means both secrets are empty.
			authMap.put("oauth_signature", "&");
			// This runs after the fixed fields, so any key it writes that is already in the map
			// replaces the value set above.
			OAuthUtil.addAuthParams(totpTokenId, oneTimePasscode, authMap);

			String method = "";
			List<Map.Entry<String, String>> kvList = new ArrayList<Map.Entry<String, String>>();
			// The TreeMap iterates in key order, so each "oauth_" field set above comes before
			// each "xoauth_" one in the message.
			for (Map.Entry<String, String> entry : authMap.entrySet()) {
				kvList.add(entry);
			}

			OAuthMessage basicAuthz = new OAuthMessage(method, url, kvList);

			try {
				authHeader = OAuthUtil.getAuthorizationHeader(basicAuthz, serviceUrl);
			} catch (IOException e) {
				// The IOException is wrapped so that this path raises the OAuthException the
				// method declares.
				throw new OAuthException(e);
			}

			args.put(AppUtils.getString(R.string.authorization), authHeader);
		}
		return args;
	}
}
