/*
 * Runs a LiveData request backed by an ItemCache: when the cache reports no fetch is needed it
 * skips the network and marks the request successful. Otherwise the base request runs, and a
 * successful value is written into the cache. Observers read the cache's item through
 * CachedResult.
 */
package com.priverio.core.network.livedata.request

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.MutableLiveDataRequestResult
import com.priverio.core.network.livedata.cache.ItemCache

class UseCachedModeCachedLiveDataRequest<T>(
    request: DataProviderCallback<T>.() -> Unit,
    val itemCache: ItemCache<T>,
    name: String = ""
) : LiveDataRequest<T>(request, name) {


    override val result: MutableLiveDataRequestResult<T> = CachedResult()

    /**
     * Success reaches observers only through the cache: the new value is written into itemCache,
     * and the item source registered in CachedResult forwards it. The state is set to SUCCESS
     * after that write.
     */
    override var onSuccessHandler: T.() -> Unit = {
        itemCache.update(newValue = this)
        result.requestState.postValue(RequestState.SUCCESS)
    }

    override fun makeRequest(): LiveDataRequestResult<T> {
        // When no fetch is needed the state jumps straight to SUCCESS and the cache-backed result
        // is returned without calling the request.
        return if (!itemCache.shouldFetch) {
            result.requestState.postValue(RequestState.SUCCESS)
            result
        } else {
            super.makeRequest()
        }
    }

    private inner class CachedResult : MutableLiveDataRequestResult<T> {
        // Mirrors the cached item, but holds back values while the cache is dirty
        override val result: MediatorLiveData<T> = MediatorLiveData<T>().apply {
            addSource(itemCache.item) {
                // Values arriving while isDirty is true are dropped, not queued, so observers see
                // the next clean update instead.
                if (!itemCache.isDirty) {
                    postValue(it)
                }
            }
        }
        override val requestState: MutableLiveData<RequestState> =
            MutableLiveData<RequestState>().apply { postValue(RequestState.NOT_STARTED) }

    }

}
