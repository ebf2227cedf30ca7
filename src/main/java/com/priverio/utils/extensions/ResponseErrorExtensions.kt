package com.priverio.utils.extensions

import java.io.IOException
import retrofit2.Response

/**
 * The error body of a failed response as text; null when there is none or it cannot be read.
 * The body can be read only once.
 */
fun Response<*>.getErrorBodyString(): String? = try {
    // string() consumes the body, so a later call has nothing left to read.
    errorBody()?.string()
} catch (e: IOException) {
    // A read failure is reported the same way as an absent body.
    null
}

/** Same as [Response.getErrorBodyString], for callers holding the response as an argument. */
@JvmName("errorBodyStringOf")
fun getErrorBodyString(response: Response<*>): String? = response.getErrorBodyString()
