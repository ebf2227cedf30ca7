package com.priverio.core

/** Told of errors the core cannot report through a call's own callback. */
interface SDKErrorObserver {
    fun notify(sdkErrorEvent: SDKErrorEvent)
}
