/*
 * Each fetched item goes into both the cache and this request's own result, and every makeRequest
 * still calls the network through the inherited flow.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.cache.ItemCache

/**
 * A LiveDataRequest which always hits the network to get the latest data
 */
class AlwaysFetchModeCachedLiveDataRequest<T>(
    request: (dataProviderCallback: DataProviderCallback<T>) -> Unit,
    val itemCache: ItemCache<T>,
    name: String = ""
) : LiveDataRequest<T>(request, name) {
    /**
     * Updates the cache first, then posts the item and SUCCESS, where the base handler only posts.
     */
    override var onSuccessHandler: (T)->Unit = { retrievedObject ->
        itemCache.update(retrievedObject)
        result.result.postValue(retrievedObject)
        result.requestState.postValue(RequestState.SUCCESS)
    }
}
