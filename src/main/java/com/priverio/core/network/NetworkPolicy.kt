package com.priverio.core.network

/** Timeouts and cache settings of the module's HTTP clients. */
interface NetworkPolicy {
    /**
     * All timeouts are in seconds; SBOkHttpImpl passes them with TimeUnit.SECONDS.
     */
    val connectTimeoutSeconds: Long
    val readTimeoutSeconds: Long
    val longReadTimeoutSeconds: Long
    /** How long (seconds) the server may hold a long-polling request open. */
    val longPollingServerTimeout: Int
    val cacheSizeBytes: Long
}
