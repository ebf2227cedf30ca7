/*
 * Models a request's lifecycle: NOT_STARTED and RUNNING are plain states, while SUCCESS and Error
 * are Results.
 */
package com.priverio.core.network

import com.priverio.rest.SBError

sealed class RequestState {

    open class State : RequestState()

    open class Result : State()

    object SUCCESS : Result()

    object NOT_STARTED : State()

    object RUNNING : State()

    open class Error(val error: SBError) : Result()

    companion object {
        /**
         * A null error becomes NETWORK_ERROR with the message "Unknown Error".
         */
        fun error(error: SBError?): RequestState {
            return Error(error ?: SBError(SBError.NETWORK_ERROR, "Unknown Error"))
        }
    }
}
