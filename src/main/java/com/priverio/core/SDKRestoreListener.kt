package com.priverio.core

/** Outcome of [SensibillCore.restore]. */
interface SDKRestoreListener {
    fun onRestored()
    fun onRestoreFailed()
}
