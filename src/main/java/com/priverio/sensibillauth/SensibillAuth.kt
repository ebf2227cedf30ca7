/*
 * Declares the authentication contract: user lookup, sign-in, registration, password checks and
 * resets, logout and user switching, each reporting its result through a listener. Every overload
 * without a scope forwards to its scoped twin with defaultCallbackScope, so implementations only
 * need to supply the scoped versions. Each nested listener interface carries an await helper that
 * turns a single callback call into a suspending result, so coroutine callers can write sequential
 * code instead of nesting callbacks. AuthError lists the failure kinds those listeners report.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo
import com.priverio.tokenprovider.TokenProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

interface SensibillAuth {

    /**
     * This default overload, like the others of its kind, always passes defaultCallbackScope.
     * Passing a scope explicitly through the four-argument overload is the only way to use a
     * different scope.
     */
    fun userExists(accessId: String, callback: RegistrationProvider.AvailabilityCallback) =
        userExists(accessId, callback, defaultCallbackScope)

    fun userExists(accessId: String, callback: RegistrationProvider.AvailabilityCallback, callbackScope: CoroutineScope)

    fun isSessionCached(accessId: String): Boolean

    fun getCachedUser(accessId: String): SensibillUser?

    val tokenProvider: TokenProvider

    fun signIn(accessId: String, password: String, callback: SessionListener) =
        signIn(accessId, password, callback, defaultCallbackScope)

    fun signIn(accessId: String, password: String, callback: SessionListener, callbackScope: CoroutineScope)

    fun registerWithPassword(accessId: String, password: String, callback: RegisterListener) =
        registerWithPassword(accessId, password, callback, defaultCallbackScope)

    fun registerWithPassword(accessId: String, password: String, callback: RegisterListener, callbackScope: CoroutineScope)

    fun registerWithUserInfo(accessId: String, userInfo: UserInfo, callback: RegisterListener) =
        registerWithUserInfo(accessId, userInfo, callback, defaultCallbackScope)

    fun registerWithUserInfo(accessId: String, userInfo: UserInfo, callback: RegisterListener, callbackScope: CoroutineScope)

    fun checkPasswordStrength(password: String, callback: RegistrationProvider.PasswordStrengthCallback) =
        checkPasswordStrength(password, callback, defaultCallbackScope)

    fun checkPasswordStrength(password: String, callback: RegistrationProvider.PasswordStrengthCallback, callbackScope: CoroutineScope)

    fun resetTemporaryPassword(accessId: String, temporaryPassword: String, newPassword: String, callback: AuthListener) =
        resetTemporaryPassword(accessId, temporaryPassword, newPassword, callback, defaultCallbackScope)

    fun resetTemporaryPassword(accessId: String, temporaryPassword: String, newPassword: String, callback: AuthListener, callbackScope: CoroutineScope)

    fun forgotPassword(email: String, callback: OAuthProvider.ForgetPasswordCallback) =
        forgotPassword(email, callback, defaultCallbackScope)

    fun forgotPassword(email: String, callback: OAuthProvider.ForgetPasswordCallback, callbackScope: CoroutineScope)

    /**
     *  Clear all current user session tokens without refreshing access tokens
     */
    fun logout(
        accessToken: String,
        accessId: String,
        callback: AuthListener?
    ) = logout(accessToken, accessId, callback, defaultCallbackScope)

    fun logout(
        accessToken: String,
        accessId: String,
        callback: AuthListener?,
        callbackScope: CoroutineScope
    )

    /**
     *  switch to a new user without clearing the cached sessions.

     */
    fun switchUser(accessId: String)

    val currUserAccessId: String?

    companion object {
        // This scope is created once in the companion and backed by Dispatchers.Default. Every
        // default overload on every implementation therefore shares this one scope rather than
        // getting a scope per call.
        val defaultCallbackScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    }

    /**
     * Each shortDescription spells out exactly the same text as its constant's name, so it matches
     * what name returns while being a separate field.
     */
    enum class AuthError(val shortDescription: String) {
        LOCKED_ACCOUNT("LOCKED_ACCOUNT"),
        RESET_PASSWORD("RESET_PASSWORD"),
        EXPIRED_TOKEN("EXPIRED_TOKEN"),
        NETWORK_ERROR("NETWORK_ERROR"),
        INVALID_CREDENTIALS("INVALID_CREDENTIALS"),
        INVALID_CLIENT_CREDENTIALS("INVALID_CLIENT_CREDENTIALS"),
        WEAK_PASSWORD("WEAK_PASSWORD"),
        UNKNOWN_USER("UNKNOWN_USER"),
        UNKNOWN_ERROR("UNKNOWN_ERROR"),
        EXISTING_USER("EXISTING_USER"),
        USER_REGISTERED_PLEASE_LOGIN("USER_REGISTERED_PLEASE_LOGIN")
    }

    interface AuthListener {
        fun onSuccess()
        fun onFailure(error: AuthError)

        companion object {
            // Suspends until block calls onSuccess or onFailure on the listener it is handed, then
            // returns null for success or the AuthError for failure. Block must eventually call
            // one of the two methods, or the caller stays suspended. Example: await {
            // auth.logout(token, id, it) } returns null once the logout succeeds.
            suspend fun await(block: (AuthListener) -> Unit): AuthError? = suspendCoroutine { cont ->
                val listener = object : AuthListener {
                    override fun onSuccess() {
                        cont.resume(null)
                    }

                    override fun onFailure(error: AuthError) {
                        cont.resume(error)
                    }
                }
                block.invoke(listener)
            }

        }
    }

    interface RegisterListener {
        fun onSuccess(id: String)
        fun onFailure(error: AuthError)

        companion object {
            // Follows the same pattern as AuthListener.await, but is built on
            // suspendCancellableCoroutine, so cancelling the calling coroutine ends the wait.
            // Exactly one side of the Pair is non-null: (id, null) on success, (null, error) on
            // failure.
            suspend fun await(block: (RegisterListener) -> Unit): Pair<String?, AuthError?> =
                suspendCancellableCoroutine { cont ->
                    val listener = object : RegisterListener {
                        override fun onSuccess(id: String) {
                            cont.resume(Pair(id, null))
                        }

                        override fun onFailure(error: AuthError) {
                            cont.resume(Pair(null, error))
                        }
                    }
                    block.invoke(listener)
                }
        }
    }

    interface SessionListener {
        fun onSuccess(session: OauthSession)
        fun onFailure(error: AuthError)

        companion object {

            // Returns (session, null) after onSuccess or (null, error) after onFailure. Because it
            // is built on suspendCoroutine, the wait does not react to cancellation of the calling
            // coroutine.
            suspend fun await(block: (SessionListener) -> Unit): Pair<OauthSession?, AuthError?> =
                suspendCoroutine { cont ->
                    val listener = object : SessionListener {
                        override fun onSuccess(session: OauthSession) {
                            cont.resume(Pair(session, null))
                        }

                        override fun onFailure(error: AuthError) {
                            cont.resume(Pair(null, error))
                        }
                    }
                    block.invoke(listener)
                }
        }

    }

    interface SaveExpiryTokensListener {
        fun onSaved()
        fun onFailed()

        companion object {
            // Collapses the two outcomes into a Boolean: true after onSaved, false after onFailed.
            // No detail about why saving failed reaches the caller.
            suspend fun await(block: (SaveExpiryTokensListener) -> Unit): Boolean =
                suspendCoroutine { cont ->
                    val listener = object : SaveExpiryTokensListener {
                        override fun onSaved() {
                            cont.resume(true)
                        }

                        override fun onFailed() {
                            cont.resume(false)
                        }
                    }
                    block.invoke(listener)
                }

        }
    }


}
