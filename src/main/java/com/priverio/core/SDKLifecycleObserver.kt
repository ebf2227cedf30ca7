package com.priverio.core

/** Told of every change of the core's [CoreState]. */
interface SDKLifecycleObserver {
    fun notify(state: CoreState)
}
