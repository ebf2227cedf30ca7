/*
 * Narrows result and state to MutableLiveData so whoever runs a request can post into them.
 */
package com.priverio.core.network.livedata

import androidx.lifecycle.MutableLiveData
import com.priverio.core.network.RequestState

interface MutableLiveDataRequestResult<T> : LiveDataRequestResult<T> {
    override val result: MutableLiveData<T>
    override val requestState: MutableLiveData<RequestState>
}
