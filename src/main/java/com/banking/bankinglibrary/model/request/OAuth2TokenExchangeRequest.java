/*
 * Builds an OAuth2 token-exchange call. getURL resolves an endpoint from a string resource through
 * AppUtils.getQuickBalanceUrl. getRequestHeaders assembles identity, transaction and
 * Basic-authorization headers, and getRequestBody returns an OAuth signature computed over a
 * per-user signing URL. Headers and body both read the user id from the AppSession singleton, so
 * the session must be populated before either is built. getRequestHeaders also requires
 * mBaseInfoObj to be an OAuth2TokenExchangeInfoObj. Each reply goes to a new MCWAuthTokenParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;

import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.net.parser.MCWAuthTokenParser;
import app.net.parser.ResponseHandler;
import app.sso.BankingUtils;
import app.session.AppSession;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;
import mcw.transaction.McwRequest;
import oauth.OAuthException;
import oauth.OAuthUtil;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class OAuth2TokenExchangeRequest extends BaseRequestCreator
{

    private static final String CONTENT_TYPE = "text/html";

    /**
     * Sent as the grant_type header, not as a body field, which selects the OAuth2 password grant
     * for this exchange.
     */
    private static final String OAUTH2_GRANT_TYPE = "password";

    @Override
    public String getRequestBody() throws Exception
    {
        String strFIIDKeName = AppUtils.getStringResource(R.string.fiid);

        // The signing URL is filled with the fiid string and the session user id, so the resulting
        // signature differs per user.
        String strUrlOauthSigning = AppUtils.getFormattedString(
                R.string.sso_signature_url,
                strFIIDKeName, AppSession.getInstance().userId);

        // The consumer key and secret come from the vault that matches the configured login
        // handler class, while the session secret and token come from AppSession. Login must have
        // stored all four before this body is built.
        SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
        String body = OAuthUtil.signRequest(
                vault.getValue(BankingUtils.getKeyName()),
                vault.getValue(BankingUtils.getSecretName()),
                AppSession.getInstance().sessionSecret,
                AppSession.getInstance().sessionToken,
                strUrlOauthSigning, REQUEST_METHOD_POST);

        return body;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException
    {
        AppSession mcwSession = AppSession.getInstance();

        // The cast throws ClassCastException for any other info type. The transaction it yields
        // supplies only the AtmId header.
        McwRequest info = ( (OAuth2TokenExchangeInfoObj) mBaseInfoObj).getTransaction();
        String mcwApplicationToken = BankingUtils.getUserConfiguration(ApigeeConfiguration.class).getMcwApplicationToken();

        Map<String, String> mcwHeaders = new HashMap<String, String>();
        mcwHeaders.put("di_fiid",
                AppUtils.getStringResource(R.string.fiid));

        mcwHeaders.put("di_ficustomer",
                mcwSession.userId);

        // A new UUID is generated on every call, so each rebuilt header map carries a different
        // transaction id.
        mcwHeaders.put("di_tid",
                AppUtils.generateUuid());

        mcwHeaders.put("AtmId", info.accountId);

        mcwHeaders.put("offering_id", AppNameResolver.getBankingAppNameFallback());

        // The token is prefixed with the HTTP Basic scheme name exactly as stored in the user
        // configuration; no encoding happens here.
        mcwHeaders.put("Authorization", "Basic " + mcwApplicationToken);

        mcwHeaders.put("grant_type", OAUTH2_GRANT_TYPE);

        return mcwHeaders;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString)
    {
        return new MCWAuthTokenParser();
    }

    @Override
    public String getTidHeaderName()
    {
        return AppUtils.getStringResource(R.string.di_tid);
    }

    @Override
    public int getMethodType()
    {
        return 1;
    }

    @Override
    public String getURL()
    {
        String url = AppUtils.getStringResource(R.string.apigee_oauth2_url);

        return AppUtils.getQuickBalanceUrl(url);
    }

    @Override
    public String getContentType()
    {
        return CONTENT_TYPE;
    }

    @Override
    public int getNetworkTimeout()
    {
        // 30 * 1000 = 30000.
        return 30 * 1000;
    }
}
