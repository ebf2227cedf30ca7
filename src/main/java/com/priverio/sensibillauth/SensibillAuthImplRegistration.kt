/*
 * Small helpers that turn registration outcomes into RegisterListener calls, mapping network,
 * weak-password and server errors to AuthError values.
 */
package com.priverio.sensibillauth

internal fun notifyRegistrationFailure(
    callback: SensibillAuth.RegisterListener,
    error: SensibillAuth.AuthError
) {
    callback.onFailure(error)
}

internal fun SensibillAuthImpl.notifyRegistrationResult(
    id: String?,
    callback: SensibillAuth.RegisterListener,
    error: String?
) {
    // A non-null id is passed to onSuccess; otherwise the error string is converted into an
    // AuthError for onFailure.
    id?.run {
        callback.onSuccess(this)
    } ?: run {
        val authError = extractAuthErrorFromJsonString(error)

        callback.onFailure(authError)
    }
}

internal fun notifyNetworkFailure(callback: SensibillAuth.RegisterListener) {
    callback.onFailure(SensibillAuth.AuthError.NETWORK_ERROR)
}

internal fun notifyWeakPassword(callback: SensibillAuth.RegisterListener) {
    callback.onFailure(SensibillAuth.AuthError.WEAK_PASSWORD)
}
