/*
 * Base class for gateway requests: each call is OAuth-signed with key and secret values read from
 * the secure vault plus the current session token and secret. Subclasses supply getURL and the
 * method type, and getRequestHeaders reads both while signing, so a subclass's info object must be
 * in place before headers are built. The addBMAHeaders variants let subclasses add headers taken
 * from the session, and the default body is null for requests that send none.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import oauth.OAuthException;
import oauth.OAuthUtil;
import app.session.AppSession;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;
import app.sso.BankingUtils;

import java.net.UnknownHostException;
import java.util.Map;

public abstract class GatewayServiceRequest extends BaseRequestCreator {

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        Map<String, String> headerMap = getCommonHeaders();
        SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
        // A closed vault stops the request only for a logged-in session. When logged out, the code
        // goes on and signs with the values the vault returns.
        if (! vault.isOpen() && AppSession.getInstance().loggedIn) {
            throw new VaultException("Secure Vault Not Open", null);
        }
        // OAuth-sign the request with the vault credentials and the session token
        String authorization = OAuthUtil.signRequest(vault.getValue(BankingUtils.getKeyName()), vault.getValue(BankingUtils.getSecretName()), 
                AppSession.getInstance().sessionSecret, AppSession.getInstance().sessionToken, getURL(), getMethodType());
        
        headerMap.put(AppUtils.getResourceString(R.string.authorization), authorization);
        
        // The session-id header is added only after login, and its value is
        // AppSession.pendingPaymentId.
        if (AppSession.getInstance().loggedIn) {
            headerMap.put(AppUtils.getResourceString(R.string.intuit_seesionId),AppSession.getInstance().pendingPaymentId);
        }
        return headerMap;
    }

    public void addBMAHeaders(Map<String, String> headerMap) {
        addBMAHeaders(headerMap, false);
    }
    
    public void addRetailBMAHeaders(Map<String, String> headerMap) {
        addBMAHeaders(headerMap, true);
    }
    
    public void addBMAHeaders(final Map<String, String> headerMap, boolean isCalledFromRetailPath) {
        AppSession sessionCtx = AppSession.getInstance();

        // Nothing is added unless tinEnabled is set. When it is, customerId, companyId and
        // segmentId are added, and the retail path leaves out the user-type header taken from the
        // business role.
        if (AppSession.getInstance().tinEnabled) {
            headerMap.put("intuit_authid", sessionCtx.customerId);
            headerMap.put("di_bb_companyid", sessionCtx.businessCustomer.getCompanyId());
            headerMap.put("di_segmentid", sessionCtx.fiCustomer.getSegmentId());
            if(!isCalledFromRetailPath)
                headerMap.put("intuit_ifs_usertype", sessionCtx.businessCustomer.getRole());
        }
    }

    @Override
    public String getRequestBody() throws Exception {
        return null;
    }
}
