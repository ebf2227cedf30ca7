package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.SBError
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.network.RequestCall

/** Helpers shared by the data providers. */
object DataProviderUtils {
    /** Runs the call in the background and hands its body or error to [listener] on the main thread. */
    @JvmStatic
    fun <T> queueAndUiNotify(call: RequestCall<out T?>, listener: DataProviderCallback<in T>?) {
        // The cast only widens the element type so a UiCallback<T?> fits; the call's body is read,
        // never written.
        @Suppress("UNCHECKED_CAST")
        (call as RequestCall<T?>).enqueue(object : UiCallback<T?>() {
            override fun onFailure(sbError: SBError?) {
                listener?.onFailed(sbError)
            }

            override fun onResponse(httpResponse: HttpResponse<T?>?) {
                // A null response or body reaches onRetrieved as null despite the non-null T; with
                // a null listener the outcome is dropped.
                @Suppress("UNCHECKED_CAST")
                listener?.onRetrieved(httpResponse?.responseObject as T)
            }
        })
    }
}
