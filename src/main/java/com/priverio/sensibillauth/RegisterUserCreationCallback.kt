package com.priverio.sensibillauth

import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo

/**
 * Callback class to register a user.  This is called after obtaining a token for the user
 * to perform the user registration
 */
internal class RegisterUserCreationCallback(
    private val authImpl: SensibillAuthImpl,
    private val session: OauthSession,
    private val userInfo: UserInfo,
    private val accessId: String
) : (RegistrationProvider.UserCreationCallback) -> Unit {
    /**
     * Registers with the session's access token, so the session must already hold a valid token
     * before this is invoked.
     */
    override fun invoke(callback: RegistrationProvider.UserCreationCallback) {
        authImpl.registrationProvider.registerUser(
            session.accessToken,
            authImpl.oAuthSettings.credentialType,
            userInfo,
            accessId,
            callback,
            authImpl.scope
        )
    }
}
