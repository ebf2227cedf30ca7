package com.priverio.oauthclient.model

import com.google.gson.annotations.SerializedName

/** An OAuth error body: an error code and its description. */
class ErrorResponseBody(
    @SerializedName("error") val code: String? = null,
    @SerializedName("error_description") val message: String? = null
)

/**
 * Used when there is no error body or it lacks the field.
 */
private const val DEFAULT_ERROR_CODE = "failed_http_call"
private const val DEFAULT_ERROR_MESSAGE = "Unknown Error!"

/** The error code, or a generic one when there is no body or no code. */
val ErrorResponseBody?.codeOrDefault: String
    get() = this?.code ?: DEFAULT_ERROR_CODE

/**
 * The description, or a generic message when there is no body or no description.
 */
val ErrorResponseBody?.messageOrDefault: String
    get() = this?.message ?: DEFAULT_ERROR_MESSAGE
