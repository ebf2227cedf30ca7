/*
 * Signs a user in through the OAuth provider, saves the returned session with its expiry tokens,
 * and reports the outcome inside callbackScope.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.model.UserOauthSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun SensibillAuthImpl.signIn(
    accessId: String,
    password: String,
    callbackScope: CoroutineScope,
    callback: SensibillAuth.SessionListener
) {
    // Await OAuth Response
    val (accessTokenResult, oAuthError) =
        OAuthProvider.AccessTokenCallback.await {
            oauthProvider.authenticateUser(
                oAuthSettings = oAuthSettings,
                username = accessId,
                password = password,
                callback = it,
                scope = scope
            )
        }
    // Check Access Token
    accessTokenResult?.let { oAuthSession ->
        when (oAuthSession) {
            is UserOauthSession ->
                saveUserWithExpiryTokens(accessId, oAuthSession).let {
                    // onSuccess fires only if saveUserWithExpiryTokens returned true, so a session
                    // that was obtained but not saved is reported as UNKNOWN_ERROR.
                    callbackScope.launch {
                        when {
                            it -> callback.onSuccess(oAuthSession)
                            else -> callback.onFailure(SensibillAuth.AuthError.UNKNOWN_ERROR)
                        }
                    }
                }
            else -> callbackScope.launch {
                // A non-null token result that is not a UserOauthSession is also reported as
                // UNKNOWN_ERROR.
                callback.onFailure(SensibillAuth.AuthError.UNKNOWN_ERROR)
            }
        }
    } ?: matchError(oAuthError).let { error ->
        callbackScope.launch {
            // With no token result, matchError turns oAuthError into the AuthError given to the
            // listener.
            callback.onFailure(error)
        }
    }
}
