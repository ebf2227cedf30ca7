/*
 * Holds the outcome of one call: the caller's result code, the HTTP status and reason phrase, the
 * headers and the raw body bytes. All of them are final fields assigned once in the constructor,
 * and parsers read them directly.
 */
package app.net.response;

import java.util.Map;

public class HttpResponse {
    /**
     * Set by the caller as-is; parsers here compare against 2002 and 2008 as their own result
     * codes.
     */
    public final int resultCode;               // The result code of the call.
    public final int statusCode;               // The HTTP status code for the response
    public final String reasonPhrase;   // The HTTP reason phrase, if any.
    /**
     * May be null, so callers must check before iterating.
     */
    public final Map<String, String> headers;       // The response headers, or null.

    /**
     * Parsers decode this directly, so a null body throws unless the caller checks first.
     */
    public final byte[] body;                  // The body of the response.

    /**
     * The result code comes before the status code. Both are ints, so swapped arguments still
     * compile.
     */
    public HttpResponse(
            int result, int statusCode, String reason,
            Map<String, String> headers, byte[] body) {

        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
        this.resultCode = result;
        this.reasonPhrase = reason;
    }
}
