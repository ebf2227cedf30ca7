/*
 * Shared base for the P2P requests. Its constructor may swap the gateway base URL for a simulator
 * URL. getRequestHeaders adds a provider session id, the fiid and the session user id on top of
 * the gateway headers. Subclasses set the method and build URLs on the mStrBaseUrl chosen here.
 */
package com.banking.bankinglibrary.model.request;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PBaseInfoObj;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import oauth.OAuthException;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public abstract class P2PServiceRequest extends GatewayServiceRequest {

    public P2PServiceRequest()
    {
        super();

        // Checked on each construction. When the flag is false, mStrBaseUrl keeps the value
        // GatewayServiceRequest gave it.
        if(AppUtils.getBooleanResource(R.bool.use_p2p_sim))
        {
            mStrBaseUrl = AppUtils.getStringResource(R.string.p2p_simulator_base_url);
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException
    {
        Map<String, String> requestHeaders = super.getRequestHeaders();

        P2PBaseInfoObj baseObj = (P2PBaseInfoObj) mBaseInfoObj;

        // A null info object only skips the provider id; the fiid and user id headers are still
        // added.
        if(baseObj != null)
        {
            String p2pSessionId = baseObj.getProviderSessionId();

            // Both a null and an empty session id leave the header out.
            if( !TextUtils.isEmpty( p2pSessionId ) )
            {
                requestHeaders.put(AppUtils.getStringResource(R.string.p2p_provider_id), p2pSessionId);
            }
        }

        // The configured fiid is always sent here, whatever fiid the info object carries.
        requestHeaders.put(AppUtils.getStringResource(R.string.p2p_payment_fiid),
                AppUtils.getStringResource(R.string.fiid));

        // The user id is read from AppSession each time headers are built, so it reflects the
        // session at send time.
        requestHeaders.put(AppUtils.getStringResource(R.string.p2p_payment_urid),
                AppSession.getInstance().userId);

        return requestHeaders;
    }
}
