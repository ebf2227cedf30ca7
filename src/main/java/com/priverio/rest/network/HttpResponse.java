/*
 * Holds the result of one call, built by RequestCallImpl from a Retrofit response. All fields are
 * final and set once in the constructor. The headers map is stored as passed.
 */
package com.priverio.rest.network;

import java.util.List;
import java.util.Map;

/** The outcome of a call: HTTP code and message, headers and the parsed body. */
public class HttpResponse<T> {
    private final int httpCode;
    private final String message;
    private final T responseObject;
    private final Map<String, List<String>> headers;

    public HttpResponse(int httpCode, String message, T responseObject, Map<String, List<String>> headers) {
        this.httpCode = httpCode;
        this.message = message;
        this.responseObject = responseObject;
        this.headers = headers;
    }

    /**
     * Only codes 200 to 299 count as success, e.g. 204 passes while 301 and 401 fail.
     */
    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResponseObject() {
        return responseObject;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
