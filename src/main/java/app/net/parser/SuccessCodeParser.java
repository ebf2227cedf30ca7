package app.net.parser;

import app.net.response.HttpResponse;

public class SuccessCodeParser extends XmlResponseParser {

    /**
     * This class is merely a success code validator.
     *
     * @param response - The HTTP response result.
     * @return 2002 for success, otherwise the result of the base handling.
     */
    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        int resultCode;

        // Success returns 2002 without reading the body; failures use the inherited XML error
        // handling.
        if (isSuccessful(response)) {
            // A successful response needs no data container; it is a passive success.
            resultCode = 2002;
        } else {
            resultCode = super.handleResponse(response);
        }

        return resultCode;
    }
}
