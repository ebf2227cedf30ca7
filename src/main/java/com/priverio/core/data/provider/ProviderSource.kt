package com.priverio.core.data.provider

/**
 * Where a piece of provider data came from, so callers can tell fresh results from stored or
 * fallback ones.
 */
enum class ProviderSource {
    /**
     * Directly from the API
     */
    API,

    /**
     * From local data store
     */
    CACHE,

    /**
     * Fall back cache we used because the API returned an error
     */
    API_CACHE_FALLBACK,
}
