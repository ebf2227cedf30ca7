/*
 * Holds a request's result and its request state as MutableLiveData, posting NOT_STARTED as the
 * initial state.
 */
package com.priverio.core.network.livedata

import androidx.lifecycle.MutableLiveData
import com.priverio.core.network.RequestState

class DefaultLiveDataRequestResult<T> : MutableLiveDataRequestResult<T> {
    override val result = MutableLiveData<T>()
    override val requestState = MutableLiveData<RequestState>().also {
        it.postValue(RequestState.NOT_STARTED)
    }
}
