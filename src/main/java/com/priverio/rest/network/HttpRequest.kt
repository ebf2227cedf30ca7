package com.priverio.rest.network

import java.net.URL

/** A read-only view of an HTTP request. */
interface HttpRequest {
    fun isHttps(): Boolean
    fun getUrl(): URL
    fun getMethod(): String
    /**
     * Each header name maps to all its values, since a header may repeat.
     */
    fun getHeaders(): Map<String, List<String>>
}
