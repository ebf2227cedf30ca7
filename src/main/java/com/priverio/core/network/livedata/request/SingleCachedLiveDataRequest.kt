/*
 * Picks one of three cache-aware request types from the caching strategy and delegates to it.
 * makeRequest, conditions and both handlers read and write the chosen inner request. makeRequest
 * returns the inner request's result, not this object's own result, so callers should observe the
 * returned value.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.cache.CachingStrategy
import com.priverio.core.network.livedata.cache.ItemCache
import com.priverio.rest.SBError

/**
 * A LiveDataRequest which uses a Caching Strategy to determine how forwarding of network fetches of a single
 * value type will use the cache
 */
open class SingleCachedLiveDataRequest<T>(
    request: (dataProviderCallback: DataProviderCallback<T>) -> Unit,
    itemCache: ItemCache<T>,
    cachingStrategy: CachingStrategy = CachingStrategy.USE_CACHED,
    name: String = ""
) : LiveDataRequest<T>(request, name) {

    /**
     * The inner request gets the same request, cache and name. As a when expression with no else
     * branch, it must cover every strategy value to compile.
     */
    private val internalRequest: LiveDataRequest<T> = when(cachingStrategy) {
        CachingStrategy.USE_CACHED -> UseCachedModeCachedLiveDataRequest(request, itemCache, name)
        CachingStrategy.FETCH_IN_BACKGROUND -> FetchInBackgroundModeCachedLiveDataRequest(request, itemCache, name)
        CachingStrategy.ALWAYS_FETCH -> AlwaysFetchModeCachedLiveDataRequest(request, itemCache, name)
    }

    /**
     * These properties have no backing field, so assigning conditions here sets it on the inner
     * request, which is the object makeRequest checks.
     */
    override var conditions: ()->Boolean
        get() = internalRequest.conditions
        set(value) { internalRequest.conditions = value }

    override var onConditionsNotMet: ()->Unit
        get() = internalRequest.onConditionsNotMet
        set(value) { internalRequest.onConditionsNotMet = value }

    override var onFailedHandler: (SBError?)->Unit
        get() = internalRequest.onFailedHandler
        set(value) { internalRequest.onFailedHandler = value }

    override var onSuccessHandler: (T)->Unit
        get() = internalRequest.onSuccessHandler
        set(value) { internalRequest.onSuccessHandler = value }

    override fun makeRequest(): LiveDataRequestResult<T> {
        return internalRequest.makeRequest()
    }
}
