/*
 * Registers a user only after the provider's password-strength check has answered. A strong result
 * hands off to performRegistration, a weak one reports WEAK_PASSWORD, and a null result reports
 * NETWORK_ERROR, with each failure delivered to the callback inside callbackScope.
 */
package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun SensibillAuthImpl.registerWithUserInfo(
    userInfo: UserInfo,
    callbackScope: CoroutineScope,
    callback: SensibillAuth.RegisterListener,
    accessId: String
) {
    // Await Password Strength
    val passwordStrength =
        RegistrationProvider.PasswordStrengthCallback.await {
            registrationProvider.checkPasswordStrength(
                userInfo.password, passwordCheckType, it, scope
            )
        }
    // Check Strength
    passwordStrength?.let {
        // A null strength never reaches this branch; the elvis below treats it as a network
        // failure, not as a weak password.
        when {
            // Check Password Strength - Strong Password
            isStrong(it) -> performRegistration(accessId, userInfo, callback, callbackScope)
            // Check Password Strength - Weak Password
            else -> callbackScope.launch { callback.onFailure(SensibillAuth.AuthError.WEAK_PASSWORD) }
        }
    } ?: callbackScope.launch { callback.onFailure(SensibillAuth.AuthError.NETWORK_ERROR) }
}
