package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.MutableLiveDataRequestResult
import com.priverio.core.network.livedata.cache.ItemCache
import com.priverio.rest.SBError
import com.priverio.utils.extensions.postIfDifferent

/**
 *  A LiveDataRequest which always gives back the latest cached copy of the data, but also fetches in the background.
 *  RequestState starts as RUNNING only if the cache needs fetching, and a failed fetch sets it to ERROR only in that case,
 *  leaving the cache as it is.
 *
 * */
class FetchInBackgroundModeCachedLiveDataRequest<T>(
    request: (dataProviderCallback: DataProviderCallback<T>) -> Unit,
    val itemCache: ItemCache<T>,
    name: String = ""
) : LiveDataRequest<T>(request, name) {

    /**
     * The result mirrors the cache, so a successful fetch reaches observers only through
     * itemCache.update, not through a direct post.
     */
    override val result: MutableLiveDataRequestResult<T> = CachedRequestResult(this)

    override var onSuccessHandler: (T) -> Unit = { retrievedObject ->
        result.requestState.postIfDifferent(RequestState.SUCCESS)
        itemCache.update(retrievedObject)
    }

    override var onFailedHandler: (SBError?) -> Unit = { error ->
        val reason = error?.message ?: name
        if(itemCache.shouldFetch) {
            result.requestState.postValue(RequestState.error(error))
        }
    }

    override fun makeRequest(): LiveDataRequestResult<T> {
        // State is posted before the conditions check, so even a skipped request reports RUNNING
        // or SUCCESS from the cache.
        result.requestState.postValue(if (itemCache.shouldFetch) RequestState.RUNNING else RequestState.SUCCESS)
        if (conditions()) {

            request(dataProviderCallback)
        } else {
            onConditionsNotMet()
        }
        return result
    }
}
