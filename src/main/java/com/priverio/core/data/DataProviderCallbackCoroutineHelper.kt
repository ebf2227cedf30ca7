/*
 * Turns a callback-based data request into a suspending call that returns a result object instead
 * of throwing.
 */
package com.priverio.core.data

import com.priverio.rest.SBError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> awaitCallback(
    actionDescription: String = "Unknown",
    block: (DataProviderCallback<T>) -> Unit
): CoroutineNetworkCallResult<T> = suspendCancellableCoroutine { cont ->
    block(object : DataProviderCallback<T> {
        override fun onFailed(error: SBError?) {
            // Failures resume normally with an exception tagged by actionDescription, so callers
            // check succeeded instead of catching.
            cont.resume(
                CoroutineNetworkCallResult.withError(CoroutineNetworkCallException(error, actionDescription)))
        }
        override fun onRetrieved(retrievedObject: T) {
            cont.resume(CoroutineNetworkCallResult.withResult(retrievedObject))
        }
    })
}
