package com.priverio.oauthclient

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * OAuth2 calls: user sign-in (authorization code grant), client token, refresh, forgotten password
 * and logout. Every result is delivered on the scope passed with the call.
 */
interface OAuthProvider {

    /**
     * The user's credentials obtain an authorization code, which is then exchanged for a session.
     */
    fun authenticateUser(
        oAuthSettings: OAuthSettings,
        username: String,
        password: String,
        callback: AccessTokenCallback,
        scope: CoroutineScope
    )

    /**
     * Exchanges the refresh token for a new session through the same callback type.
     */
    fun refreshToken(
        refreshToken: String,
        oauthSettings: OAuthSettings,
        accessTokenCallback: AccessTokenCallback,
        callbackScope: CoroutineScope
    )

    /**
     * A token for the client itself, with no user and no refresh token.
     */
    fun getClientToken(oauthSettings: OAuthSettings, callback: AccessTokenCallback, callbackScope: CoroutineScope)

    fun forgotPassword(email: String, callback: ForgetPasswordCallback, callbackScope: CoroutineScope)

    /** Ends the session of [accessToken] (an Authorization header value) on the server. */
    fun logout(accessToken: String, callback: LogoutCallback, callbackScope: CoroutineScope)

    /**
     * Exactly one of the two methods should be called per request.
     */
    interface AccessTokenCallback {
        fun onSuccess(session: OauthSession)
        fun onFailure(errorCode: String, errorMessage: String)

        companion object {
            // Returns the session, or null and the error code; the callback must fire exactly once.
            suspend fun await(block: (AccessTokenCallback) -> Unit): Pair<OauthSession?, String?> =
                suspendCoroutine { cont ->
                    block(object : AccessTokenCallback {
                        // A second callback on the same request would resume twice, which throws
                        // IllegalStateException.
                        override fun onSuccess(session: OauthSession) {
                            cont.resume(Pair(session, null))
                        }

                        override fun onFailure(errorCode: String, errorMessage: String) {
                            // Only the code is returned; errorMessage is dropped.
                            cont.resume(Pair(null, errorCode))
                        }
                    })
                }
        }
    }

    /**
     * Carries no value on success; only a failure brings a message.
     */
    interface ForgetPasswordCallback {
        fun onSuccess()
        fun onFailure(errorMessage: String)
    }

    interface LogoutCallback {
        fun onLogout()
        fun onFailure(errorMessage: String)

        companion object {
            // Returns null once logged out, or the error message.
            suspend fun await(block: (LogoutCallback) -> Unit): String? =
                suspendCoroutine { cont ->
                    block(object : LogoutCallback {
                        // Null means success, so a caller tests the result for null, not for a
                        // message.
                        override fun onLogout() {
                            cont.resume(null)
                        }

                        // Returns the message, not a code, unlike AccessTokenCallback.await.
                        override fun onFailure(errorMessage: String) {
                            cont.resume(errorMessage)
                        }
                    })
                }
        }
    }
}
