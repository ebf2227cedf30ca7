/*
 * Builds the authentication stack for one server environment and forwards every SensibillAuth call
 * to it. The constructor first builds an OkHttp client, pinned to the environment's host when
 * requested. It wraps that client in Retrofit with the CallRequestAdapter call adapter and a Gson
 * converter, then creates the token-expiry, registration and OAuth API proxies from that one
 * Retrofit instance. These proxies go to SensibillAuthImpl. Each override reads delegate at call
 * time and passes its arguments through unchanged, so results and callback scopes are handled by
 * the delegate.
 */
package com.priverio.sensibillauth

import android.content.Context

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OAuthProviderImpl
import com.priverio.oauthclient.OAuthSettings
import com.priverio.oauthclient.OauthApi
import com.priverio.registration.RegistrationApi
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.RegistrationProviderImpl
import com.priverio.registration.UserInfo
import com.priverio.rest.api.TokenExpiryApi
import com.priverio.rest.network.SBEnvironment
import com.priverio.rest.retrofit.CallRequestAdapter
import com.priverio.tokenprovider.TokenProvider

import kotlinx.coroutines.CoroutineScope

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

class DefaultSensibillAuth(
    context: Context,
    server: SBEnvironment,
    clientTokens: OAuthSettings,
    passwordCheckType: String?,
    certificatePinningEnabled: Boolean
) : SensibillAuth {

    /**
     * Set in init through createDelegate before the constructor returns, so the overrides never
     * see it unassigned. Because it is a public var, replacing it redirects all later forwarded
     * calls.
     */
    lateinit var delegate: SensibillAuth

    init {
        val clientBuilder = OkHttpClient.Builder()
        // When pinning is off, no pinner is installed and the client relies only on the platform's
        // normal certificate checks.
        if (certificatePinningEnabled) {
            // Every configured pin applies to the environment's host
            val certPinner = CertificatePinner.Builder().apply {
                // If certificatePins is empty, the built pinner holds no pins and so restricts
                // nothing.
                server.certificatePins.forEach { pin ->
                    add(server.hostName, pin)
                }
            }.build()
            clientBuilder.certificatePinner(certPinner)
        }
        val client = clientBuilder.build()
        // Retrofit consults added call adapter factories before its built-in ones, so
        // CallRequestAdapter gets the first chance to adapt each API method's return type.
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(server.baseUrl)
            .addCallAdapterFactory(CallRequestAdapter(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // All three API proxies come from the same Retrofit instance, so they share one client,
        // base URL and pinning setup.
        val tokenExpiryApi = retrofit.create(TokenExpiryApi::class.java)

        val registrationProvider = RegistrationProviderImpl(retrofit.create(RegistrationApi::class.java))
        val oAuthProvider = OAuthProviderImpl(retrofit.create(OauthApi::class.java))

        createDelegate(
            context,
            clientTokens,
            passwordCheckType,
            tokenExpiryApi,
            oAuthProvider,
            registrationProvider
        )
    }

    private fun createDelegate(
        context: Context,
        clientTokens: OAuthSettings,
        passwordCheckType: String?,
        tokenExpiryApi: TokenExpiryApi,
        oAuthProvider: OAuthProvider,
        registrationProvider: RegistrationProvider
    ) {
        // Any exception thrown while constructing SensibillAuthImpl propagates out of this class's
        // init, so no instance is produced.
        delegate = SensibillAuthImpl(
            context,
            tokenExpiryApi,
            clientTokens,
            passwordCheckType,
            oAuthProvider,
            registrationProvider
        )
    }


    override val currUserAccessId: String?
        get() = delegate.currUserAccessId

    override val tokenProvider: TokenProvider
        get() = delegate.tokenProvider

    override fun registerWithUserInfo(
        accessId: String,
        userInfo: UserInfo,
        callback: SensibillAuth.RegisterListener,
        callbackScope: CoroutineScope
    ) {
        delegate.registerWithUserInfo(accessId, userInfo, callback, callbackScope)
    }

    override fun registerWithPassword(
        accessId: String,
        password: String,
        callback: SensibillAuth.RegisterListener,
        callbackScope: CoroutineScope
    ) {
        delegate.registerWithPassword(accessId, password, callback, callbackScope)
    }

    override fun signIn(
        accessId: String,
        password: String,
        callback: SensibillAuth.SessionListener,
        callbackScope: CoroutineScope
    ) {
        delegate.signIn(accessId, password, callback, callbackScope)
    }

    override fun resetTemporaryPassword(
        accessId: String,
        temporaryPassword: String,
        newPassword: String,
        callback: SensibillAuth.AuthListener,
        callbackScope: CoroutineScope
    ) {
        delegate.resetTemporaryPassword(accessId, temporaryPassword, newPassword, callback, callbackScope)
    }

    override fun forgotPassword(
        email: String,
        callback: OAuthProvider.ForgetPasswordCallback,
        callbackScope: CoroutineScope
    ) {
        delegate.forgotPassword(email, callback, callbackScope)
    }

    override fun logout(
        accessToken: String,
        accessId: String,
        callback: SensibillAuth.AuthListener?,
        callbackScope: CoroutineScope
    ) {
        // The listener may be null and is passed on as is; what happens without a listener is
        // decided by the delegate.
        delegate.logout(accessToken, accessId, callback, callbackScope)
    }

    /**
     * Unlike the other operations, this takes no callback or scope and returns as soon as the
     * delegate's call returns.
     */
    override fun switchUser(accessId: String) {
        delegate.switchUser(accessId)
    }

    override fun userExists(
        accessId: String,
        callback: RegistrationProvider.AvailabilityCallback,
        callbackScope: CoroutineScope
    ) {
        delegate.userExists(accessId, callback, callbackScope)
    }

    override fun checkPasswordStrength(
        password: String,
        callback: RegistrationProvider.PasswordStrengthCallback,
        callbackScope: CoroutineScope
    ) {
        delegate.checkPasswordStrength(password, callback, callbackScope)
    }

    override fun getCachedUser(accessId: String): SensibillUser? {
        return delegate.getCachedUser(accessId)
    }

    override fun isSessionCached(accessId: String): Boolean {
        return delegate.isSessionCached(accessId)
    }
}
