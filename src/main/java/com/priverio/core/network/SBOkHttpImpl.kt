/*
 * Builds the module's OkHttp clients lazily and keeps each one after it is first requested. A base
 * client carries the policy timeouts and, when pinning is enabled, the environment's certificate
 * pins. The private client adds the interceptors; the long-timeout client derives from the private
 * one; the public client adds a disk cache.
 */
package com.priverio.core.network

import android.content.Context
import com.priverio.rest.network.SBEnvironment
import com.priverio.rest.network.SSLPinning
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.internal.io.FileSystem

/** Builds the HTTP clients once, sharing one connection pool and dispatcher. */
class SBOkHttpImpl(
    private val fileSystem: FileSystem,
    private val networkPolicy: NetworkPolicy,
    private val interceptorsProvider: InterceptorsProvider,
    private val environment: SBEnvironment,
    private val sslPinning: SSLPinning
) : SBOkHttp {
    /**
     * Null until the first getter runs; cancelAllRequests depends on it.
     */
    private var base: OkHttpClient? = null
    private var privateClient: OkHttpClient? = null
    private var privateLongClient: OkHttpClient? = null
    private var publicClient: OkHttpClient? = null

    /**
     * Synchronized on the same instance as the getters, which call it while already holding that
     * lock. Concurrent first calls therefore build a single base client. The write timeout reuses
     * the read timeout value.
     */
    @Synchronized
    private fun base(context: Context): OkHttpClient = base ?: OkHttpClient.Builder()
        .connectTimeout(networkPolicy.connectTimeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(networkPolicy.readTimeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(networkPolicy.readTimeoutSeconds, TimeUnit.SECONDS)
        .apply {
            // Every pin is attached to the environment's host name only. With pinning off, no
            // CertificatePinner is set at all.
            if (sslPinning.isCertificatePinningEnabled) certificatePinner(CertificatePinner.Builder().apply {
                environment.certificatePins.forEach { add(environment.hostName, it) }
            }.build())
        }
        .build().also { base = it }

    @Synchronized
    override fun getPrivateOkHttpClient(context: Context): OkHttpClient = privateClient
        ?: base(context).newBuilder().apply {
            // The interceptor list is fetched once, when this client is first built, and later
            // calls reuse the same client.
            interceptorsProvider.get().forEach { addInterceptor(it) }
        }.build().also { privateClient = it }

    /**
     * Derived from the private client, so it keeps its interceptors; only the read timeout
     * changes, to 120 seconds with the default policy.
     */
    @Synchronized
    override fun getPrivateLongTimeoutOkHttpClient(context: Context): OkHttpClient = privateLongClient
        ?: getPrivateOkHttpClient(context).newBuilder()
            .readTimeout(networkPolicy.longReadTimeoutSeconds, TimeUnit.SECONDS)
            .build().also { privateLongClient = it }

    /**
     * The cache lives in sensibill/http under the app cache directory. Its size is cacheSizeBytes,
     * which is 10 MiB with the default policy.
     */
    @Synchronized
    override fun getPublicOkHttpClient(context: Context): OkHttpClient = publicClient
        ?: base(context).newBuilder()
            .cache(Cache(File(context.cacheDir, "sensibill/http"), networkPolicy.cacheSizeBytes))
            .build().also { publicClient = it }

    @Synchronized
    override fun cancelAllRequests() {
        // Before any getter has run, base is null and this does nothing. Clients built with
        // newBuilder share the base dispatcher, so their queued and running calls are cancelled
        // too.
        base?.dispatcher?.cancelAll()
    }
}
