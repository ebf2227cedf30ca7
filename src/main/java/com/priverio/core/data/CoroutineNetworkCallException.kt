/*
 * Exception carrying an optional SBError and a call name; its message is the error's message.
 */
package com.priverio.core.data

import com.priverio.rest.SBError

class CoroutineNetworkCallException(val sbError: SBError?, val callName: String): Exception(
    sbError?.message
)
