/*
 * Wraps suspending Retrofit calls so that network and runtime errors, unsuccessful HTTP responses
 * and rejected bodies go to callbacks and yield null instead of throwing. awaitHandlingErrors
 * calls awaitResponseHandlingErrors, then inspects the body. Callbacks run inline, or are launched
 * in blockScope when one is given.
 */
package com.priverio.utils.extensions

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

suspend fun <T : Any> Call<T>.awaitResponseHandlingErrors(
    blockScope: CoroutineScope? = null,
    onExceptionBlock: (Throwable) -> Unit = { _: Throwable -> },
    onFailureBlock: (Response<T>) -> Unit = { _: Response<T> -> }
): Response<T>? {
    // Callbacks are launched in blockScope when one is given, otherwise run directly
    val executeBlock: (() -> Unit) -> Unit = if (blockScope != null) { block -> blockScope.launch { block() } } else { block -> block() }
    try {
        val result = this.awaitResponse()
        if(result.isSuccessful) return result
        executeBlock { onFailureBlock(result) }
        return null
    } catch (ioException: IOException) {
        executeBlock { onExceptionBlock(ioException) }
    } catch (cancellationException: CancellationException) {
        // CancellationException is a RuntimeException, so it must be caught before the next clause
        // and rethrown, letting coroutine cancellation propagate instead of reaching
        // onExceptionBlock.
        throw cancellationException
    } catch (runtimeException: RuntimeException) {
        executeBlock { onExceptionBlock(runtimeException) }
    }
    return null
}

suspend fun <T : Any> Call<T>.awaitHandlingErrors(
    blockScope: CoroutineScope? = null,
    nonNullResultRequired: Boolean = false,
    onExceptionBlock: (Throwable) -> Unit = { _: Throwable -> },
    onFailureBlock: (Response<T>) -> Unit = { _: Response<T> -> },
    resultValidationBlock: (T) -> Boolean = { true },
    onValidationFailedBlock: (Response<T>) -> Unit = { _: Response<T> -> }
): T? {
    val response = this.awaitResponseHandlingErrors(blockScope, onExceptionBlock, onFailureBlock)
    val result = response?.body()
    // A successful response with no body, such as HTTP 204, is reported through onFailureBlock
    // only when nonNullResultRequired is set; this call runs inline even when blockScope is given.
    if(nonNullResultRequired && response != null && response.isSuccessful && result == null) {
        onFailureBlock(response)
    } else if(result != null) {
        // response is non-null here because result was read from its body.
        if(resultValidationBlock(result)) return result
        else onValidationFailedBlock(response!!)
    }
    return null
}

val <T> Response<T>.errorBodyString: String?
    get() = this.errorBody()?.string()
