package com.priverio.rest

/**
 * An error of a call to the receipts server or of the module itself. Codes: 9001 network or
 * unknown error (with the [throwable] when one was thrown), 9003 unexpected response, 9004/9007
 * invalid reminder date, 9005 server error, 9011 unauthorized.
 */
class SBError @JvmOverloads constructor(
    val code: Long,
    val message: String?,
    val throwable: Throwable? = null
) {
    /**
     * Leaves out the throwable.
     */
    override fun toString(): String = "SBError(code=$code, message=$message)"

    companion object {
        /**
         * Also used for unknown errors, with the throwable when one was thrown.
         */
        const val NETWORK_ERROR = 9001L
        const val PARSE_ERROR = 9003L
        const val SERVER_ERROR = 9005L
        const val UNAUTHORIZED = 9011L
    }
}
