/*
 * Runs a callback-style fetch and publishes its outcome through the result's LiveData pair.
 * makeRequest checks conditions, posts RUNNING and passes request a callback that forwards to the
 * success or failure handler. The callback reads those handler properties each time it fires, so
 * subclasses and callers can replace them.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.DefaultLiveDataRequestResult
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.MutableLiveDataRequestResult
import com.priverio.rest.SBError

open class LiveDataRequest<T>(
    val request: (dataProviderCallback: DataProviderCallback<T>) -> Unit,
    val name: String = ""
) {

    open val result: MutableLiveDataRequestResult<T> = DefaultLiveDataRequestResult()

    open var conditions: () -> Boolean = { true }

    open var onConditionsNotMet: () -> Unit = { }

    open var onSuccessHandler: (T) -> Unit = { retrievedObject ->
        result.result.postValue(retrievedObject)
        result.requestState.postValue(RequestState.SUCCESS)
    }

    open var onFailedHandler: (SBError?) -> Unit = { error ->
        val reason = error?.message ?: name
        result.requestState.postValue(RequestState.error(error))
    }

    val dataProviderCallback = object : DataProviderCallback<T> {
        override fun onFailed(error: SBError?) {
            onFailedHandler(error)
        }

        override fun onRetrieved(retrievedObject: T) {
            onSuccessHandler(retrievedObject)
        }
    }

    open fun makeRequest(): LiveDataRequestResult<T> {
        if (conditions()) {
            // RUNNING is posted before request runs, so a later outcome replaces it; postValue
            // keeps only the latest pending value, so a fast outcome can hide RUNNING from
            // observers.
            result.requestState.postValue(RequestState.RUNNING)
            request(dataProviderCallback)
        } else {
            onConditionsNotMet()
        }
        return result
    }
}
