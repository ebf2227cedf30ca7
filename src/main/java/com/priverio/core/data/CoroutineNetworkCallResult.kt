/*
 * Holds either a value or a failure from an awaited call, and the companion factories set exactly
 * one of the two.
 */
package com.priverio.core.data

/**
 *  The result of a coroutine-based operation that wraps a [DataProviderCallback]
 */
data class CoroutineNetworkCallResult<T> (
    val result: T? = null,
    val error: Throwable? = null
){
    val succeeded: Boolean

    companion object {
        fun <T> withError(throwable: Throwable): CoroutineNetworkCallResult<T> {
            return CoroutineNetworkCallResult(null, throwable)
        }

        fun <T> withResult(result: T): CoroutineNetworkCallResult<T> {
            return CoroutineNetworkCallResult(result, null)
        }
    }

    init {
        // A null result counts as failure even when there is no error.
        succeeded = result != null && error == null
    }
}
