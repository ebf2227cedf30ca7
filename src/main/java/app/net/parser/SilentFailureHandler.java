/*
 * Always returns 2005: success bodies go unread, failure errors are parsed but discarded, and any
 * exception from that parsing is swallowed.
 */
package app.net.parser;

import app.net.response.HttpResponse;

public class SilentFailureHandler extends XmlResponseParser {
  @Override
  public int handleResponse(HttpResponse response) throws Exception {


    try {
      if (!isSuccessful(response)) {
        parseError(response);
      }
    } catch (Exception e) {
      // failures are deliberately ignored
    }

    return 2005;
  }
}
