/*
 * Builds a GET request for unsecured JSON configuration, read by UnsecuredPreferenceParser. Its
 * headers start from the common headers with a fixed "OAuth" authorization, not the gateway
 * headers. getRequestHeaders calls getURL itself and checks the result, so the epoxy headers need
 * no earlier getURL call. A stored preference picks the epoxy URL, ahead of the UI refresh
 * versions. The request sends no body.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.net.parser.ResponseHandler;
import app.network.response.parsers.UnsecuredPreferenceParser;
import app.session.AppSession;
import oauth.OAuthException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

public class UnSecureConfigRequest extends BaseRequestCreator {

    public UnSecureConfigRequest() {
        setMethodType(REQUEST_METHOD_GET);
        setContentType("application/json");
    }

    /**
     * Unlike the secure-config variant, the institution id here is the raw fiid without prefix
     * normalization, and no session id header is added.
     */
    public void addHeadersForEpoxyLoginAPI(Map<String, String> map) {

        map.remove(AppUtils.getString(R.string.intuit_tid));
        map.put("institutionId", AppUtils.getString(R.string.fiid));
        map.put(AppUtils.getString(R.string.transactionId), AppUtils.generateUuid());
        map.put(AppUtils.getString(R.string.callingAppId), AppNameResolver.getBankingAppNameFallback());
        map.put("appId", AppNameResolver.getBankingAppNameFallback());


    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException {
        Map<String, String> map = getCommonHeaders();
        map.put(AppUtils.getString(R.string.authorization), "OAuth");
        map.put(AppUtils.getString(R.string.accept), "application/json");

        // getURL runs again here and also sets the epoxy mark when the epoxy URL is chosen. Epoxy
        // headers are then added when the built URL contains the epoxy path string.
        if (getURL().contains(AppUtils.getString(R.string.epoxy_unsecure_config_and_login_page_url))) {
            addHeadersForEpoxyLoginAPI(map);
        }
        return map;

    }

    @Override
    public ResponseHandler getResponseHandler(String data) {
        return new UnsecuredPreferenceParser();
    }

    @Override
    public String getRequestBody() throws IOException {
        // GET sends no body, so null is returned.
        return null;
    }

    @Override
    public String getURL() {
        String strURL = "";

        // The epoxyLoginConfigEnabled preference is checked first. Otherwise the UI refresh flag
        // picks the v3 or the plain template, each formatted with fiid and the session user id.
        if (PreferenceUtils.getBoolean("epoxyLoginConfigEnabled")) {
            strURL = AppUtils.getString(R.string.epoxy_unsecure_config_and_login_page_url);
            setEpoxyRequest(true);
        } else if (AppUtils.isUiRefreshEnabled())
            strURL = AppUtils.getFormattedString(R.string.unsecure_config_url_v3, AppUtils.getString(R.string.fiid), AppSession.getInstance().userId);
        else
            strURL = AppUtils.getFormattedString(R.string.unsecure_config_url, AppUtils.getString(R.string.fiid), AppSession.getInstance().userId);
        return new StringBuilder().append(mStrBaseUrl).append(strURL).toString();
    }
}
