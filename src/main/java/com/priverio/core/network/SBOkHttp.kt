package com.priverio.core.network

import android.content.Context
import okhttp3.OkHttpClient

/** The module's HTTP clients. */
interface SBOkHttp {
    /** Authorized client for the receipts API. */
    fun getPrivateOkHttpClient(context: Context): OkHttpClient
    /** Authorized client with long read timeouts (downloads, long polling). */
    fun getPrivateLongTimeoutOkHttpClient(context: Context): OkHttpClient
    /** Client without authorization, for public resources. */
    fun getPublicOkHttpClient(context: Context): OkHttpClient
    /**
     * In SBOkHttpImpl all clients share one dispatcher, so this cancels the calls of every client.
     */
    fun cancelAllRequests()
}
