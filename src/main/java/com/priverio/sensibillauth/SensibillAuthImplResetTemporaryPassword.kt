/*
 * Replaces a temporary password in two awaited steps: the new password is strength-checked first,
 * and only a strong result sends the reset request with the temporary password, access ID and
 * configured credential type. Every outcome is reported to the callback inside callbackScope
 * rather than on the calling coroutine.
 */
package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider
import com.priverio.registration.ResetTempPasswordBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun SensibillAuthImpl.resetTemporaryPassword(
    newPassword: String,
    callbackScope: CoroutineScope,
    callback: SensibillAuth.AuthListener,
    temporaryPassword: String,
    accessId: String
) {
    val passwordStrength =
        RegistrationProvider.PasswordStrengthCallback.await {
            registrationProvider.checkPasswordStrength(
                newPassword, passwordCheckType, it, scope
            )
        }
    // Mapping the nullable strength to Boolean? gives three cases: true for strong, false for
    // weak, and null when no strength result came back.
    when (passwordStrength?.let { isStrong(it) }) {
        true -> {
            // Perform Password Reset
            val (resetPasswordResponse) = RegistrationProvider.ResetTemporaryPasswordCallback.await {
                registrationProvider.resetTemporaryPassword(
                    resetTempPassword = ResetTempPasswordBody(
                        password = newPassword,
                        tempPassword = temporaryPassword,
                        accessID = accessId,
                        credentialType = oAuthSettings.credentialType
                    ),
                    callback = it,
                    callbackScope = scope
                )
            }
            // Check Reset Result
            callbackScope.launch {
                when {
                    // The destructured first component acts as the success flag, and a false value
                    // is reported as NETWORK_ERROR.
                    resetPasswordResponse -> callback.onSuccess()
                    else -> callback.onFailure(SensibillAuth.AuthError.NETWORK_ERROR)
                }
            }
        }
        // Check Password Strength - Weak Password
        false -> callbackScope.launch { callback.onFailure(SensibillAuth.AuthError.WEAK_PASSWORD) }
        // Check Password Strength - Network Error
        null -> callbackScope.launch { callback.onFailure(SensibillAuth.AuthError.NETWORK_ERROR) }
    }
}
