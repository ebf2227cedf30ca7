package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.net.parser.MfaParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.vault.FingerprintVault;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;
import app.sso.BankingUtils;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * APX variant of the sign-in token request, used for both 1025 (password) and 1059 (alternate
 * credential) when APX authentication is on. Same endpoint, headers and body as the XML requests,
 * but the reply is asked for, and parsed, as APX JSON (MfaParser).
 */
public class APXInitialAuthenticationRequest extends AuthTokenRequest {

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        // The parent's headers come first. The entries below add to them or replace them.
        Map<String, String> headers = super.getRequestHeaders();

        // An alternate-credential sign-in with a fingerprint sends the stored consumer key, as the
        // XML alternate request does.
        if (mBaseInfoObj instanceof AuthTokenAlternateInfoObj) {
            String loginMethod = PreferenceUtils.getString(BankingUtils.getPreferredLoginKey());
            // Any other stored login method, or none at all, leaves the consumer key header out.
            // The constant comes first in equals, so a null preference does not throw.
            if ("fingerprint_login".equals(loginMethod)) {
                SecureVault fpVault = VaultFactory.getVault(FingerprintVault.class);
                headers.put("di_consumerkey", fpVault.getValue(BankingUtils.getKeyName()));
            }
        }
        // Put last, so it overrides any accept value set by the parent or above.
        headers.put(AppUtils.getString(R.string.accept), CONTENT_TYPE_JSON);
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String baseUrl) {
        // The argument is ignored. Both the password and the alternate sign-in go to MfaParser.
        return new MfaParser();
    }

    /**
     * The info object (AuthTokenInfoObj or AuthTokenAlternateInfoObj) serialized as the body.
     */
    @Override
    public String getRequestBody() throws Exception {
        return serialize(mBaseInfoObj);
    }
}
