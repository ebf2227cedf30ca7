/*
 * Base class for multi-factor requests. Instead of a signature, the authorization header is set to
 * the plain word OAuth. The state handle saved in AppSession settings is sent back when present,
 * and the session-id header takes pendingPaymentId. The default body is an empty string.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import oauth.OAuthException;
import app.session.AppSession;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public abstract class MFABaseRequest extends BaseRequestCreator {


    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {
        Map<String, String> headerMap = getCommonHeaders();
        HashMap<String, String> settings = AppSession.getInstance().settings;
        headerMap.put(AppUtils.getResourceString(R.string.authorization),"OAuth");
        String stateHandleKey = AppUtils.getResourceString(R.string.intuit_ifs_statehandle);
        // Looked up under the key defined in resources, so the settings map must use that same
        // string. A missing entry just leaves the header out.
        String stateHandleValue = settings.get(stateHandleKey);
        if(stateHandleValue != null) {
            headerMap.put(stateHandleKey, stateHandleValue);
        }
        headerMap.put(AppUtils.getResourceString(R.string.intuit_seesionId),AppSession.getInstance().pendingPaymentId);

        return headerMap;
    }
    @Override
    public String getRequestBody() throws Exception {
        return "";
    }
}
