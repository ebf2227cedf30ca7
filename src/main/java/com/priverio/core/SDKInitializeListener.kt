package com.priverio.core

/** Outcome of [SensibillCore.initialize]. */
interface SDKInitializeListener {
    fun onInitialized()
    fun onInitializationFailed()
}
