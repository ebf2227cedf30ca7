/*
 * Exposes a request's result and state as read-only LiveData, and convert derives a view whose
 * result passes through a converter.
 */
package com.priverio.core.network.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.priverio.core.network.RequestState

interface LiveDataRequestResult<T> {
    val result: LiveData<T>
    val requestState: LiveData<RequestState>

    fun <C> convert(converter: (T) -> C?): LiveDataRequestResult<C> {
        return object : LiveDataRequestResult<C> {
            /**
             * The converter runs on each source emission while the mapped LiveData is observed,
             * and a null return is emitted as null.
             */
            override val result: LiveData<C> =
                Transformations.map(this@LiveDataRequestResult.result) { converter(it) }
            override val requestState: LiveData<RequestState> =
                Transformations.map(this@LiveDataRequestResult.requestState) { it }
        }
    }
}
