/*
 * Flattens a LiveData of request holders so observers follow the result or state of the holder
 * emitted last.
 */
@file:JvmName("LiveDataRequestResultKt")

package com.priverio.core.network.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.priverio.core.network.RequestState

fun <T> LiveData<LiveDataRequestResult<T>>.liveResult(): LiveData<T> {
    // switchMap stops forwarding from the previous holder once a new one arrives.
    return Transformations.switchMap(this) {
        it.result
    }
}

fun <T> LiveData<LiveDataRequestResult<T>>.liveRequestState(): LiveData<RequestState> {
    return Transformations.switchMap(this) {
        it.requestState
    }
}
