package com.priverio.core.network

import okhttp3.Interceptor

/** The interceptors added to the authorized (private) HTTP client. */
interface InterceptorsProvider {
    /**
     * The list order is the order in which the interceptors are added to the client.
     */
    fun get(): List<Interceptor>
}
