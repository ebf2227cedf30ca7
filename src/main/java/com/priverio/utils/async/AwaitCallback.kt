package com.priverio.utils.async

import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Async call utility function, for use with callback-based calls that return a response.
 *
 * @param actionDescription a description of the block being processed, used for error
 * reporting.
 * @param block the code with a callback handler
 */
suspend fun <T : Any?> awaitCallback(
    actionDescription: String = "Unknown",
    block: (Callback<T>) -> Unit
): AwaitCallbackResult<T> = suspendCoroutine { cont ->
    block(object : Callback<T> {

        // Failures resume with an error result instead of throwing, so callers check the result.
        override fun onFailure(call: Call<T>, t: Throwable) {
            cont.resume(AwaitCallbackResult.withError(AwaitCallbackException(t, actionDescription)))
        }

        // Any response, including an unsuccessful status, is passed as a response; isSuccessful
        // tells them apart.
        override fun onResponse(call: Call<T>, response: Response<T>) {
            cont.resume(AwaitCallbackResult.withResponse(response))
        }

    })
}
