package com.network.client.request;

import com.android.volley.Request;

/**
 * HTTP verbs a {@link RequestBuilder} can carry. The name of each constant is the verb as it is
 * written on a request line ("GET /path HTTP/1.1"); {@link #code} is the matching Volley
 * {@link Request.Method} value.
 */
public enum HttpMethod {
    GET(Request.Method.GET),
    POST(Request.Method.POST),
    PUT(Request.Method.PUT),
    DELETE(Request.Method.DELETE);

    /**
     * Passed straight to Volley's Request constructor. The constant's name is what
     * RequestBuilder.toString prints.
     */
    public final int code;

    HttpMethod(int code) {
        this.code = code;
    }
}
