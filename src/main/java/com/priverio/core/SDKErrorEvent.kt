package com.priverio.core

/** An error raised by the core, with a human readable message. */
class SDKErrorEvent(val error: SDKError, val message: String?) {
    enum class SDKError {
        /**
         * The only error raised: a refresh failed.
         */
        FAILED_TO_REFRESH
    }

    override fun toString(): String = "SDKErrorEvent(error=$error, message=$message)"
}
