package app.net.parser;

import app.net.response.HttpResponse;

public final class ConditionalResultParser extends XmlResponseParser {
    /**
     * @param response - The HTTP response result.
     * @return 2002 for success, otherwise the result of the base handling.
     */
    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        int resultCode;

        // Success returns 2002 without parsing the body.
        if (isSuccessful(response)) {
            // A successful response needs no data container; it is a passive success.
            resultCode = 2002;
        } else {
            // Failure falls through to the inherited XML error handling.
            resultCode = super.handleResponse(response);
        }

        return resultCode;
    }

}
