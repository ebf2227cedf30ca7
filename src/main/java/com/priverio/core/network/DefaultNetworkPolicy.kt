/*
 * Fixes the network settings as constants: 30-second connect and read timeouts, 120 seconds for
 * long reads, 25 for long polling, and a 10 MiB cache.
 */
package com.priverio.core.network

import android.content.Context

/** The module's default timeouts. */
class DefaultNetworkPolicy(context: Context) : NetworkPolicy {
    override val connectTimeoutSeconds: Long = 30
    override val readTimeoutSeconds: Long = 30
    override val longReadTimeoutSeconds: Long = 120
    override val longPollingServerTimeout: Int = 25
    override val cacheSizeBytes: Long = 10L * 1024 * 1024
}
