package com.network.client.request;

import com.android.volley.Request;

/**
 * Describes one HTTP call: its URL, verb and queue priority. A {@link RequestTask} is made from it
 * and added to a Volley RequestQueue.
 */
public class RequestBuilder {
    /**
     * The fields are public and mutable, but RequestTask reads them once in its constructor, so
     * later changes never reach a task already made.
     */
    public String url;
    public HttpMethod method;
    public Request.Priority priority;

    public RequestBuilder(String url, HttpMethod method, Request.Priority priority) {
        this.url = url;
        this.method = method;
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return the Volley method code of the verb: 0 GET, 1 POST, 2 PUT, 3 DELETE.
     */
    public int getMethod() {
        // Throws NullPointerException when method is null.
        return method.code;
    }

    @Override
    public String toString() {
        return "RequestBuilder{" + method + " " + url + ", priority=" + priority + '}';
    }
}
