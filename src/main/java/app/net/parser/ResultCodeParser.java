package app.net.parser;

import app.net.response.HttpResponse;

public class ResultCodeParser extends BillPayErrorParser {

    /**
     * @param response - The HTTP response result.
     * @return 2002 for success, otherwise the result of the base handling.
     */
    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        int resultCode;

        // Success bypasses parsing entirely, so the body is never read.
        if (isSuccessful(response)) {
            // A successful response needs no data container; it is a passive success.
            resultCode = 2002;
        } else {
            // Failure handling is left to BillPayErrorParser.
            resultCode = super.handleResponse(response);
        }

        return resultCode;
    }
}
