package com.priverio.rest

/** An [SBError] thrown as an exception. */
class SBErrorException(val error: SBError) : Exception(error.message) {
    /**
     * Builds the error without a throwable; the exception's message is the error's message.
     */
    constructor(code: Long, message: String?) : this(SBError(code, message))
}
