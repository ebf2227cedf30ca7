/*
 * Error response whose code and both messages default to null when omitted.
 */
package com.banking.core.models.response

data class ErrorResponse(
        val code: Int? = null,
        val message: String? = null,
        val localizedMessage: String? = null
) : BaseResponse()
