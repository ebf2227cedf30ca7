package app.net.parser;

import app.net.response.HttpResponse;

/**
 * Any success status yields 2002 without reading the body; errors are parsed but never stored.
 */
public class NoBodyResponseHandler extends XmlResponseParser {
  @Override
  public int handleResponse(HttpResponse response) throws Exception {
    if (!isSuccessful(response)){
      parseError(response);
    }

    return 2002;
  }
}
