package app.net.parser;

import app.net.response.HttpResponse;

/**
 * Any success status yields 2002 without reading the body; errors take the base handling, which
 * stores the parsed error and yields 2008.
 */
public class NoBodyResponseHandler extends XmlResponseParser {
  @Override
  public int handleResponse(HttpResponse response) throws Exception {
    if (!isSuccessful(response)){
      return super.handleResponse(response);
    }

    return 2002;
  }
}
