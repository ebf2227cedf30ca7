/*
 * Clears the cached user, awaits the OAuth logout request, then reports the outcome to an optional
 * listener on the caller's scope.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.AuthHeaderHelper
import com.priverio.oauthclient.OAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun SensibillAuthImpl.logoutAndNotify(
    accessId: String,
    accessToken: String,
    callback: SensibillAuth.AuthListener?,
    callbackScope: CoroutineScope
) {
    // Runs before the network call, so its effect holds even if the logout request fails.
    saveCachedUser(userPreferencesStore, null, accessId)

    val result = OAuthProvider.LogoutCallback.await {
        oauthProvider.logout(
            AuthHeaderHelper.getBearerHeader(accessToken),
            it,
            scope
        )
    }

    callback?.run {
        callbackScope.launch {
            // A null result is treated as success; any other value is reported as NETWORK_ERROR.
            if (result == null) {
                onSuccess()
            } else {
                onFailure(SensibillAuth.AuthError.NETWORK_ERROR)
            }
        }
    }
}
