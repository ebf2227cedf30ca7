package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.livedata.cache.CachingStrategy
import com.priverio.core.network.livedata.cache.KeyedCache

/**
 * A LiveDataRequest which is responsible for the caching strategy for only one item in a key-value datastore:
 *  A KeyedCache for this type of data must be supplied, and you must also define how the data is fetched with a function to fill the
 *  cache.
 *
 */
class KeyedCachedLiveDataRequest<T>(
    request: (dataProviderCallback: DataProviderCallback<T>) -> Unit,
    keyedCache: KeyedCache<T>,
    key: String,
    cachingStrategy: CachingStrategy = CachingStrategy.USE_CACHED,
    name: String = ""

) : SingleCachedLiveDataRequest<T>(request, keyedCache.getOrCreateCacheEntry(key), cachingStrategy, name) {

}
