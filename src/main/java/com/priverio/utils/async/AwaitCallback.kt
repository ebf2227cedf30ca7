package com.priverio.utils.async

import v.a0
import v.d
import v.f_2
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
    block: (f_2<T>) -> Unit
): AwaitCallbackResult<T> = suspendCoroutine { cont ->
    block(object : f_2<T> {

        // Failures resume with an error result instead of throwing, so callers check the result.
        override fun onFailure(call: d<T>, t: Throwable) {
            cont.resume(AwaitCallbackResult.withError(AwaitCallbackException(t, actionDescription)))
        }

        // Any response, including an unsuccessful status, is passed as a response; isSuccessful
        // tells them apart.
        override fun onResponse(call: d<T>, response: a0<T>) {
            cont.resume(AwaitCallbackResult.withResponse(response))
        }

    })
}
