package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/**
 * Represents a class which takes an <code>HttpResponse</code> and parses the
 * body contained therein. The result of a parse is an instance of a BaseDataContainer,
 * which contains data model representing the result of the call (a business object).
 */
public abstract class ResponseHandler {
  /**
   * Holds the result code of the most recent response handled, taken before the body is parsed.
   */
  public int statusCode;

  /**
   * Only 200, 201, 202 and 204 count as success; redirects and every other code go down the error
   * path.
   */
  public boolean isSuccessful(HttpResponse response) {
    int responseStatus = response.statusCode;

    return 200 == responseStatus
        || 201 == responseStatus
        || 204 == responseStatus
        || 202 == responseStatus;
  }

  /**
   * Takes a <code>HttpResponse</code>, stores its parsed data or error in the session
   * and returns a result code.
   *
   * @param response The <code>HttpResponse</code> to handle
   * @return 2002 on success, 2008 on error
   */
  public int handleResponse(HttpResponse response) throws Exception {
    statusCode = response.resultCode;
    int resultCode;

    if (!isSuccessful(response)) {
      ErrorDataContainer container = parseError(response);
      if (container != null)
        AppSession.getInstance().putErrorContainer(statusCode, container);

      resultCode = 2008;
    } else {
      // A successful reply with no body stores nothing and still returns 2002.
      if (response.body != null) {
        BaseDataContainer container = parse(response);
        if (container != null)
          AppSession.getInstance().putDataContainer(container);
      }

      resultCode = 2002;
    }

    return resultCode;
  }

  /**
   * Base default returns null, so nothing is stored unless a subclass parses the body.
   */
  public BaseDataContainer parse(HttpResponse response) throws Exception {
    return null;
  }

  public abstract ErrorDataContainer parseError(HttpResponse response) throws Exception;
}
