/*
 * Enumerates the three caching strategies a request can be given.
 */
package com.priverio.core.network.livedata.cache

enum class CachingStrategy {
    USE_CACHED,

    FETCH_IN_BACKGROUND,

    ALWAYS_FETCH
}
