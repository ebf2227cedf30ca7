/*
 * Holds the outcome of an awaited call, which is either a response or an error, each set by its
 * own factory. The body, the success flag and the error body derive from those two values.
 * Component functions allow destructuring into response, error, body and success.
 */
package com.priverio.utils.async

import retrofit2.Response

/**
 * Result container for processing awaitCallBack results
 */
class AwaitCallbackResult<T: Any?>(
    val response: Response<T>? = null, val error: AwaitCallbackException? = null) {

    val responseObject: T? by lazy {
        response?.body()
    }

    /**
     * True only with a response, no error and a true response.isSuccessful.
     */
    val isSuccessful: Boolean = response != null && response.isSuccessful && error == null

    /**
     * Lazy so the error body, which can be read only once, is read on first access and then
     * cached.
     */
    val errorBodyString: String? by lazy {
        response?.errorBody()?.string()
    }

    operator fun component1(): Response<T>? = response

    operator fun component2(): AwaitCallbackException? = error

    operator fun component3(): T? = responseObject

    operator fun component4(): Boolean = isSuccessful

    companion object {
        fun <T: Any?> withError(throwable: AwaitCallbackException): AwaitCallbackResult<T> =
            AwaitCallbackResult(error = throwable)

        fun <T: Any?> withResponse(response: Response<T>): AwaitCallbackResult<T> =
            AwaitCallbackResult(response = response)
    }

}
