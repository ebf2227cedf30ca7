/*
 * Gives the background-fetching request a result that mirrors its item cache's LiveData, with a
 * request state that starts as NOT_STARTED.
 */
package com.priverio.core.network.livedata.request

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.MutableLiveDataRequestResult

internal class CachedRequestResult<T>(
        private val owner: FetchInBackgroundModeCachedLiveDataRequest<T>
    ): MutableLiveDataRequestResult<T> {
    // Forwards the cached item only while the cache is not dirty
    override val result: MediatorLiveData<T> = MediatorLiveData<T>().apply {
        // The owner's itemCache is read during construction, so it must already be set when the
        // owner creates this object.
        addSource(owner.itemCache.item) {
            // The dirty flag is checked as each emission arrives, so items emitted while it is
            // dirty are dropped, not held back.
            if(!owner.itemCache.isDirty)
                postValue(it)
        }
    }
    override val requestState: MutableLiveData<RequestState> =
        MutableLiveData<RequestState>().apply  { postValue(RequestState.NOT_STARTED)}

}
