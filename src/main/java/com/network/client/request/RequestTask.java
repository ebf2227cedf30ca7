package com.network.client.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request made from a {@link RequestBuilder}. The caller fills the public fields (or the
 * matching setters) and adds the task to a RequestQueue; the raw response goes to the
 * {@link ResponseCallback} on Volley's network thread, and what that returns goes back to it on the
 * main thread.
 */
public class RequestTask<T> extends Request<T> {

    public final ResponseCallback<T> callback;
    public String body;
    public Object tag;
    public Request.Priority priority;
    public Map<String, String> headers;
    public RetryPolicy retryPolicy;
    /**
     * Read only in setRequestQueue; true leaves Volley's own caching flag unchanged.
     */
    public boolean shouldCache = true;
    public String contentType;
    public String userAgent;

    public RequestTask(RequestBuilder builder, ResponseCallback<T> callback) {
        // No error listener is passed; failures reach the callback through the deliverError
        // override instead.
        super(builder.getMethod(), builder.url, null);
        this.callback = callback;
        this.priority = builder.priority;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return super.setTag(tag);
    }

    @Override
    public Object getTag() {
        // Returns the field, so a tag set directly on it is seen even before queueing copies it
        // into Volley.
        return tag;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return super.setRetryPolicy(retryPolicy);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // A policy set in the field wins over Volley's default, including before the task is
        // queued.
        return retryPolicy != null ? retryPolicy : super.getRetryPolicy();
    }

    /**
     * Called by RequestQueue.add before the request is dispatched: the values the caller put in
     * the public fields are handed to Volley's own state here (timeout, tag, caching).
     */
    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        // Values set straight on the public fields bypass the setters, so they must be copied into
        // Volley's state here, before super.setRequestQueue, or Volley never sees them.
        if (retryPolicy != null) {
            super.setRetryPolicy(retryPolicy);
        }
        if (tag != null) {
            super.setTag(tag);
        }
        if (!shouldCache) {
            setShouldCache(false);
        }
        return super.setRequestQueue(requestQueue);
    }

    @Override
    public Request.Priority getPriority() {
        return priority != null ? priority : super.getPriority();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on each call, so nothing done to the result reaches the caller's headers. A
        // "User-Agent" key already in headers is replaced by userAgent, because it is put last.
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            map.putAll(headers);
        }
        if (userAgent != null) {
            map.put("User-Agent", userAgent);
        }
        return map;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // UTF-8 bytes of the string; with no body, Volley's default (built from getParams) is
        // sent.
        return body != null ? body.getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return contentType != null ? contentType : super.getBodyContentType();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Runs on the network thread. Any exception from the callback becomes a ParseError,
            // which then reaches the callback's onError through deliverError.
            T result = (T) callback.onResponse(response);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Main thread.
        callback.onSuccess(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        callback.onError(error);
    }
}
