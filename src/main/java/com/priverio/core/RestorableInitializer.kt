package com.priverio.core

import android.content.Context
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.tokenprovider.TokenProvider

/**
 * What is kept on disk after a successful start so the SDK can be rebuilt by
 * [SensibillSDK.restore]: the environment, the pinning flag and the user. The access token is not
 * kept here: the restored token provider hands out the one the core keeps in its encrypted
 * session store.
 */
internal class RestorableInitializer(
    val defaultEnvironment: DefaultEnvironment?,
    val isCertificatePinningEnabled: Boolean,
    val userIdentifier: String?
) {
    val tokenProvider: TokenProvider
        get() = TokenProvider.fromLambda { _, _, listener ->
            CoreDaggerWrapper.getComponent().sessionStore().accessToken
                ?.let { listener.onTokenProvided(it) } ?: listener.onFailed("No saved access token")
        }

    companion object {
        private const val PREFS = "Sensibill_Restorable_Initializer"
        private const val KEY_HOST = "hostName"
        private const val KEY_PINNING = "certificatePinning"
        private const val KEY_TOKEN = "accessToken"
        private const val KEY_USER = "userIdentifier"

        fun saveRestorableInitiliazer(
            context: Context,
            hostName: String,
            certificatePinningEnabled: Boolean,
            userIdentifier: String?
        ) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_HOST, hostName)
                .putBoolean(KEY_PINNING, certificatePinningEnabled)
                // A token that an earlier start kept here in plain text is dropped.
                .remove(KEY_TOKEN)
                .putString(KEY_USER, userIdentifier)
                .apply()
        }

        fun loadRestorableInitiliazer(context: Context): RestorableInitializer? {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val host = prefs.getString(KEY_HOST, null) ?: return null
            return RestorableInitializer(
                DefaultEnvironment.fromHostName(host),
                prefs.getBoolean(KEY_PINNING, false),
                prefs.getString(KEY_USER, null)
            )
        }
    }
}
