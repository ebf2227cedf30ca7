/*
 * Builds a GET request for app settings, addressed by the fiid resource and the session's user id,
 * with responses parsed by AppSettingsParser. Headers gain BMA headers only when TIN is enabled.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.net.parser.AppSettingsParser;
import app.net.parser.ResponseHandler;
import oauth.OAuthException;
import app.session.AppSession;
import app.vault2.VaultException;

import java.net.UnknownHostException;
import java.util.Map;

public class AppSettingsRequest extends GatewayServiceRequest {

  public  AppSettingsRequest() {
    setMethodType(REQUEST_METHOD_GET);
  }

  @Override
  public String getURL() {
    // The fiid resource is used without normalizing, and userId is read from AppSession when the
    // URL is built, so it must already be set.
    String relativePath = AppUtils.getFormattedString(R.string.regdd_text_url, AppUtils.getResourceString(R.string.fiid), AppSession.getInstance().userId);
    return new StringBuilder().append(mStrBaseUrl).append(relativePath).toString();
  }

  @Override
  public ResponseHandler getResponseHandler(String baseUrl) {
    return new AppSettingsParser();
  }

  @Override
  public Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException {

    // With TIN enabled, the one-argument addBMAHeaders adds to the base headers; otherwise the
    // base headers are returned as they are.
    if (AppSession.getInstance().tinEnabled) {
      Map<String, String> headerMap = super.getRequestHeaders();

      super.addBMAHeaders(headerMap);
      return headerMap;
    }
    else {
      return super.getRequestHeaders();
    }
  }
}
