/*
 * Callback reporting whether starting a session succeeded or why it failed.
 */
package com.priverio.core

/** Outcome of [SensibillCore.start]. */
interface SDKStartup {
    fun onSDKStarted()
    fun onSDKFailed(loginError: LoginError, errorMessage: String?)
}
