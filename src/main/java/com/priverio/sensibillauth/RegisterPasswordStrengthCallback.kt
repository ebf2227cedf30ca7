package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo

/**
 * A wrapper class for the password strength check performed when registering a new user
 */
internal class RegisterPasswordStrengthCallback(
    private val authImpl: SensibillAuthImpl,
    private val userInfo: UserInfo
) : (RegistrationProvider.PasswordStrengthCallback) -> Unit {
    override fun invoke(callback: RegistrationProvider.PasswordStrengthCallback) {
        // Only the password is checked; the result goes to the given callback on the auth scope.
        authImpl.checkPasswordStrength(userInfo.password, callback, authImpl.scope)
    }
}
