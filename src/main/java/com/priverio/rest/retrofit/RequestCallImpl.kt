/*
 * Wraps one Retrofit Call as a RequestCall. enqueue turns Retrofit's callback into the module's
 * Callback, maps non-2xx answers to an SBError through errorOf, and posts delivery to the main
 * thread when the callback asks for it. execute runs on the calling thread and returns the
 * HttpResponse whatever its code, so its callers check isSuccess themselves. Both paths build the
 * response with toHttpResponse. For an error answer, that step uses the error body's message in
 * place of the status text when it can read one.
 */
package com.priverio.rest.retrofit

import android.os.Handler
import android.os.Looper
import com.priverio.rest.SBError
import com.priverio.rest.network.Callback
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.network.RequestCall
import java.io.IOException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * A [RequestCall] over a Retrofit call. Non-2xx answers become failures: 401 gives 9011, other
 * codes 9005 with the server's message; transport errors give 9001 with the exception.
 */
class RequestCallImpl<T>(private val call: Call<T>) : RequestCall<T> {
    /**
     * Because it is bound to the main looper, posts through it always run on the main thread,
     * whichever thread created this object.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun enqueue(callback: Callback<T>) {
        call.enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val httpResponse = toHttpResponse(response)
                if (httpResponse.isSuccess) {
                    deliver(callback) { callback.onResponse(httpResponse) }
                } else {
                    // The error body was already read inside toHttpResponse, so the message is
                    // taken from httpResponse instead of reading the body again.
                    val error = errorOf(response.code(), httpResponse.message)
                    deliver(callback) { callback.onFailure(error) }
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // When the throwable has no message, its class name is used instead, e.g.
                // "SocketTimeoutException".
                val error = SBError(SBError.NETWORK_ERROR, t.message ?: t.javaClass.simpleName, t)
                deliver(callback) { callback.onFailure(error) }
            }
        })
    }

    /**
     * Unlike enqueue, a non-2xx answer is returned rather than turned into an SBError. Transport
     * problems surface as IOException to the caller.
     */
    @Throws(IOException::class)
    override fun execute(): HttpResponse<T> = toHttpResponse(call.execute())

    override fun cancel() = call.cancel()

    override fun isCanceled(): Boolean = call.isCanceled

    private fun deliver(callback: Callback<T>, block: () -> Unit) {
        // The result is posted only when the callback wants the main thread and the current thread
        // is not it. Otherwise the block runs at once on the current thread.
        if (callback.runOnUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(block)
        } else {
            block()
        }
    }

    companion object {
        internal fun <T> toHttpResponse(response: Response<T>): HttpResponse<T> {
            val message = if (response.isSuccessful) {
                response.message()
            } else {
                // If the error body gives no message, the HTTP status text is used instead.
                readErrorMessage(response) ?: response.message()
            }
            return HttpResponse(response.code(), message, response.body(), response.headers().toMultimap())
        }

        /** The "message" of a JSON error body, else the body text. */
        private fun readErrorMessage(response: Response<*>): String? = try {
            // string() reads the error body, so the body is taken only here.
            val text = response.errorBody()?.string()
            if (text.isNullOrBlank()) null
            else try {
                val json = JSONObject(text)
                // The message is looked for in order: the top-level "message", then
                // "error.message", then the raw text. For example, {"error":{"message":"Bad id"}}
                // gives "Bad id", while a body that is not a JSON object falls to the catch below
                // and is returned as it is.
                json.optString("message").takeIf { it.isNotEmpty() }
                    ?: json.optJSONObject("error")?.optString("message")?.takeIf { it.isNotEmpty() }
                    ?: text
            } catch (e: Exception) {
                text
            }
        } catch (e: IOException) {
            // A body that cannot be read gives null, so the caller falls back to the status text.
            null
        }

        /**
         * For example, 401 maps to UNAUTHORIZED, while 403, 404 and 500 all map to SERVER_ERROR.
         */
        internal fun errorOf(httpCode: Int, message: String?): SBError =
            SBError(if (httpCode == 401) SBError.UNAUTHORIZED else SBError.SERVER_ERROR, message)
    }
}
