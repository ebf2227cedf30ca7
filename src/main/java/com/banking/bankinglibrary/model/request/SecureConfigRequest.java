/*
 * Builds a GET request for a JSON secure-configuration endpoint whose response is read by
 * UserConfigurationParser. The URL is chosen first by the BMA flag fixed at construction, then by
 * the UI refresh flag. Choosing the BMA path marks the request as epoxy, and getRequestHeaders
 * adds the epoxy login headers only when that mark is set. Within this class the mark is set only
 * while the URL is built, so the epoxy headers depend on getURL having run before the headers are
 * read.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.network.response.parsers.UserConfigurationParser;
import app.net.parser.ResponseHandler;
import app.session.AppSession;
import app.vault2.VaultException;
import oauth.OAuthException;

import java.net.UnknownHostException;
import java.util.Map;

public class SecureConfigRequest extends GatewayServiceRequest {

    private final boolean bmaEnabled;

    public SecureConfigRequest() {
        this(AppUtils.isBmaEnabled());

    }

    public SecureConfigRequest(boolean isBMA) {

        setMethodType(REQUEST_METHOD_GET);
        setContentType("application/json");
        bmaEnabled = isBMA;
    }

    /**
     * Replaces the intuit_tid header with epoxy login headers: a normalized institution id, a
     * fresh UUID as transaction id on each call, the banking app name as both calling app and app
     * id, and the session's pendingPaymentId as session id.
     */
    public void addHeadersForEpoxyLoginAPI(Map<String, String> map) {

        map.remove(AppUtils.getString(R.string.intuit_tid));
        map.put("institutionId", AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
        map.put(AppUtils.getString(R.string.transactionId), AppUtils.generateUuid());
        map.put(AppUtils.getString(R.string.callingAppId), AppNameResolver.getBankingAppNameFallback());
        map.put("appId", AppNameResolver.getBankingAppNameFallback());
        map.put(AppUtils.getString(R.string.sessionId), AppSession.getInstance().pendingPaymentId);

    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            OAuthException, VaultException {
        Map<String, String> map = super.getRequestHeaders();

        // Put after the base headers are fetched, so this Accept value replaces any Accept value
        // already in the map.
        map.put(AppUtils.getString(R.string.accept), "application/json");

        if (isEpoxyRequest()) {
            addHeadersForEpoxyLoginAPI(map);
        }

        return map;
    }

    @Override
    public ResponseHandler getResponseHandler(String data) {
        return new UserConfigurationParser();
    }

    @Override
    public String getURL() {
        // Reads the live UI refresh flag, the fiid resource and the session user id, then
        // delegates to the overload that takes them as arguments.
        return getURL(AppUtils.isUiRefreshEnabled(), AppUtils.getString(R.string.fiid), AppSession.getInstance().userId);
    }


    /**
     * The BMA flag wins over UI refresh, and that branch ignores fiid and userId. For example,
     * with BMA off and refresh on, secure_config_url_v3 is formatted with fiid and userId, then
     * appended to mStrBaseUrl.
     */
    public String getURL(boolean isUiRefreshEnabled, String fiid, String userId) {
        String strURLTemp = "";
        if (bmaEnabled) {
            strURLTemp = AppUtils.getString(R.string.secure_config_epoxy);
            setEpoxyRequest(true);
        } else if (isUiRefreshEnabled)
            strURLTemp = AppUtils.getFormattedString(R.string.secure_config_url_v3, fiid, userId);
        else
            strURLTemp = AppUtils.getFormattedString(R.string.secure_config_url, fiid, userId);


        return new StringBuilder().append(mStrBaseUrl).append(strURLTemp).toString();
    }
}
