/*
 * Answers token requests for a TokenProvider: with no old token it hands back the cached user's
 * stored token, otherwise it refreshes the session for the matching cached user, reporting a token
 * or failure message to the listener.
 */
package com.priverio.sensibillauth

import android.annotation.SuppressLint
import com.priverio.tokenprovider.TokenProvider
import com.priverio.utils.extensions.toUnit
import kotlinx.coroutines.launch

/**
 * This class will provide a new token when requested
 */
internal class SensibillTokenProvider(
    private val authImpl: SensibillAuthImpl
) : TokenProvider {

    @SuppressLint("BinaryOperationInTimber")
    override fun provideTokenReplacement(
        oldAuthToken: String?,
        userIdentifier: String,
        listener: TokenProvider.OnTokenProviderListener
    ) {
        // Runs asynchronously; the function returns at once and the listener is called later from
        // this coroutine.
        authImpl.scope.launch {
            val currUserAccessId = authImpl.currUserAccessId

            val cachedUser = currUserAccessId?.let { authImpl.getCachedUser(it) }
            // In these cases, there are no existing auth sessions that should be refreshed. Instead, we should simply retrieve the existing cached access token
            if (oldAuthToken == null) {
                cachedUser?.accessToken?.let {
                    listener.onTokenProvided(it)
                } ?: run {
                    listener.onFailed("failed to retrieve an existing access token")
                }
                return@launch
            }

            // A refresh happens only when the current access id has a cached user whose id matches
            // userIdentifier; for example, a request for another user fails with UNKNOWN_ERROR.
            val tokenResponse = when {
                currUserAccessId == null -> Pair(null, SensibillAuth.AuthError.UNKNOWN_ERROR)
                cachedUser == null -> Pair(null, SensibillAuth.AuthError.UNKNOWN_ERROR)
                cachedUser.mAccessId != userIdentifier -> Pair(null, SensibillAuth.AuthError.UNKNOWN_ERROR)
                else -> authImpl.refreshSession(cachedUser.mAccessId, cachedUser.refreshToken)
            }

            tokenResponse.first?.accessToken?.let {
                listener.onTokenProvided(it)
            } ?: run {
                // A missing token with no error still fails, defaulting to UNKNOWN_ERROR's short
                // description.
                listener.onFailed((tokenResponse.second ?: SensibillAuth.AuthError.UNKNOWN_ERROR).shortDescription)
            }
        }.toUnit()
    }
}
