/*
 * On success returns 2002 at once without reading the body; any other response goes to the
 * inherited XmlResponseParser handling.
 */
package app.net.parser;

import app.net.response.HttpResponse;

/**
 * Response parser for status check response.
 */
public class StatusCheckParser extends XmlResponseParser {

    @Override
    public int handleResponse(HttpResponse response) throws Exception {

        if (isSuccessful(response)) {
            return 2002;
        }
        return super.handleResponse(response);
    }
}
