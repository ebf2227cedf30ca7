/*
 * Implements OAuth client operations over a Retrofit `OauthApi`: password login, token refresh,
 * client-credentials token, forgot password and logout. Each public method launches a coroutine on
 * the class's own IO scope and builds a `Call` through a private helper. It awaits the call with
 * the `awaitHandlingErrors` family of extensions and reports to the caller's callback. Success is
 * always delivered by launching on the caller-supplied `callbackScope`. Password login takes two
 * legs: an authorization grant yields a code, which is then exchanged for a user session.
 */
package com.priverio.oauthclient

import com.priverio.oauthclient.model.AuthGrantResponse
import com.priverio.oauthclient.model.ErrorResponseBody
import com.priverio.oauthclient.model.ForgetPasswordBody
import com.priverio.oauthclient.model.codeOrDefault
import com.priverio.oauthclient.model.messageOrDefault
import com.priverio.utils.extensions.awaitHandlingErrors
import com.priverio.utils.extensions.awaitResponseHandlingErrors
import com.priverio.utils.extensions.getErrorBodyString
import com.priverio.utils.extensions.toUnit
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.Call

class OAuthProviderImpl : OAuthProvider {

    /**
     * Error codes and messages handed to callbacks when a failure is detected locally rather than
     * taken from a server error body.
     */
    companion object {
        private const val ERROR_CODE_FAILED_HTTP_CALL = "failed_http_call"
        private const val ERROR_CODE_INVALID_OAUTH_SETTINGS = "invalid_oauth_settings_error_code"
        private const val ERROR_CODE_INVALID_OAUTH_USER = "invalid_oauth_user"
        private const val INVALID_OAUTH_USER_MESSAGE = "Parsed User session was invalid"
        private const val INVALID_OAUTH_SETTINGS_MESSAGE =
            "oauthSettings is not valid, all the fields have to be non null!"
        private const val ERROR_CODE_INVALID_OAUTH_CLIENT = "invalid_user_session"
        private const val INVALID_OAUTH_CLIENT_MESSAGE =
            "Parsed Client session was invalid"
        private const val UNKNOWN_ERROR = "Unknown Error!"
    }

    /**
     * Shared by all public methods, so every network call in this class runs on the IO dispatcher,
     * not on the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val oAuthApi: OauthApi

    /**
     * Only `performOauthFlow` reads this, to parse server error bodies, so the instance is created
     * on first use.
     */
    private val gson by lazy {
        Gson()
    }

    /**
     * Uses the supplied API object as is, with no client or converter setup.
     */
    constructor(oAuthApi: OauthApi) {
        this.oAuthApi = oAuthApi
    }

    /**
     * Builds a default OkHttpClient and a Retrofit instance with a Gson converter. Retrofit's
     * `baseUrl` throws if the URL is malformed or its path does not end in "/", so a bad url fails
     * at construction.
     */
    constructor(url: String) {
        val okHttpBuilder = OkHttpClient.Builder()
        val client = okHttpBuilder.build()
        val builder = Retrofit.Builder()
        builder.baseUrl(url)
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        builder.client(client)
        oAuthApi = builder
            .build()
            .create(OauthApi::class.java)
    }

    /**
     * Start the auth grant call to verify the user login. Success returns a code that can be used in the next step.
     */
    private fun authorizationGrant(
        api: OauthApi,
        username: String, password: String,
        oauthSettings: OAuthSettings
    ): Call<AuthGrantResponse> {
        // The user's credentials travel only in the Basic header. The literal "code" and the
        // settings values are passed straight through as the remaining request parameters.
        return api.authorizationGrant(
            AuthHeaderHelper.getBasicUserHeader(username, password),
            "code", oauthSettings.apiKey,
            oauthSettings.redirectUri, oauthSettings.isRedirect,
            oauthSettings.credentialType
        )
    }

    /**
     * Uses a code from the auth leg to retrieve the OAuth2 session.
     */
    private fun getAccessTokenWithAuthorizationCode(
        api: OauthApi,
        code: String,
        oauthSettings: OAuthSettings
    ): Call<RawOauthSession> {
        // The second leg authenticates with the client key and secret rather than the user. It
        // sends the code from `authorizationGrant` with the same redirect URI, because OAuth2
        // requires that URI to match the one used in the grant leg.
        return api.getAccessToken(
            AuthHeaderHelper.getBasicClientHeader(oauthSettings.apiKey, oauthSettings.apiSecret),
            AccessTokenBody.AccessTokenBodyBuilder().grantType("authorization_code").redirectURI(
                oauthSettings.redirectUri
            ).code(code).build()
        )
    }

    /**
     * No user is involved here: only the client Basic header and the "client_credentials" grant
     * type are sent.
     */
    private fun getAccessTokenWithClientCredentials(
        api: OauthApi,
        oauthSettings: OAuthSettings
    ): Call<RawOauthSession> {
        return api.getAccessToken(
            AuthHeaderHelper.getBasicClientHeader(oauthSettings.apiKey, oauthSettings.apiSecret),
            AccessTokenBody.AccessTokenBodyBuilder().grantType("client_credentials").build()
        )
    }

    private fun getAccessTokenWithRefreshToken(
        api: OauthApi,
        refreshToken: String,
        oauthSettings: OAuthSettings
    ): Call<RawOauthSession> {
        // Exchanges a refresh token for a new session, authenticated with the client Basic header
        // like the other token requests.
        return api.getAccessToken(
            AuthHeaderHelper.getBasicClientHeader(oauthSettings.apiKey, oauthSettings.apiSecret),
            AccessTokenBody.AccessTokenBodyBuilder().grantType("refresh_token")
                .redirectURI(oauthSettings.redirectUri).refreshToken(refreshToken).build()
        )
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun performOauthFlow(
        oauthSettings: OAuthSettings,
        username: String,
        password: String,
        callback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        // Turns a failed response into a code and message. A missing or empty error body, or one
        // Gson cannot parse, leaves `errBody` null. `codeOrDefault` and `messageOrDefault` are
        // then called on that null value to supply the pair.
        val onFailureBlock: (Response<*>) -> Unit = {
            val errBody = it.getErrorBodyString()?.let { strBody ->
                if (strBody.isEmpty()) null else strBody
            }?.let { errBodyStr ->
                try {
                    gson.fromJson(errBodyStr, ErrorResponseBody::class.java)
                } catch (e: JsonParseException) {
                    null
                }
            }
            callback.onFailure(
                errBody.codeOrDefault,
                errBody.messageOrDefault
            )
        }
        // Covers calls that threw instead of returning a response. A throwable without a message
        // is reported as `UNKNOWN_ERROR`.
        val onExceptionBlock: (Throwable) -> Unit = { error ->
            callback.onFailure(ERROR_CODE_FAILED_HTTP_CALL, error.message ?: UNKNOWN_ERROR)
        }
        // Used when the server answered but the body could not be turned into a user session. The
        // response itself is ignored.
        val onNullSessionBlock: (Response<*>) -> Unit = {
            callback.onFailure(ERROR_CODE_INVALID_OAUTH_USER, INVALID_OAUTH_USER_MESSAGE)
        }
        val authCall = authorizationGrant(oAuthApi, username, password, oauthSettings)
        // A grant response with an empty code counts as failed validation and is sent to the same
        // failure handler as an HTTP error. A null result ends the flow here without requesting a
        // token.
        val authorizationCode = authCall.awaitHandlingErrors(
            blockScope = callbackScope,
            onFailureBlock = onFailureBlock,
            resultValidationBlock = { it.code.isNotEmpty() },
            onExceptionBlock = onExceptionBlock,
            onValidationFailedBlock = onFailureBlock
        )?.code ?: return
        val accessTokenCall = getAccessTokenWithAuthorizationCode(
            oAuthApi, authorizationCode, oauthSettings
        )
        // An unsuccessful response goes to `onFailureBlock`. A result whose `asUserOauthSession`
        // is null is reported as an invalid user instead.
        val userOauthSession = accessTokenCall.awaitHandlingErrors(
            blockScope = callbackScope,
            onFailureBlock = {
                // a successful response that still failed means the session could not be used
                if (it.isSuccessful) {
                    onNullSessionBlock(it)
                } else {
                    onFailureBlock(it)
                }
            },
            resultValidationBlock = { it.asUserOauthSession != null },
            onExceptionBlock = onExceptionBlock,
            onValidationFailedBlock = onNullSessionBlock
        )?.asUserOauthSession ?: return
        // Runs on `callbackScope`, so `onSuccess` executes in the caller's context, while the HTTP
        // work stayed on this class's scope.
        callbackScope.launch {
            callback.onSuccess(userOauthSession)
        }
    }

    override fun refreshToken(
        refreshToken: String,
        oauthSettings: OAuthSettings,
        accessTokenCallback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Invalid settings are reported before any request is built.
            if (!oauthSettings.isValid()) {
                callbackScope.launch {
                    accessTokenCallback.onFailure(
                        ERROR_CODE_INVALID_OAUTH_SETTINGS,
                        INVALID_OAUTH_SETTINGS_MESSAGE
                    )
                }
                // Leaves the coroutine so that no refresh request is sent after reporting invalid
                // settings.
                return@launch
            }
            // Typed as `(Any) -> Unit` so one lambda can serve as the exception, response and
            // validation handler. Every refresh failure is therefore collapsed to
            // `ERROR_CODE_FAILED_HTTP_CALL` with `UNKNOWN_ERROR`, and the details are discarded.
            val onFailedBlock: (Any) -> Unit = {
                accessTokenCallback.onFailure(
                    ERROR_CODE_FAILED_HTTP_CALL,
                    UNKNOWN_ERROR
                )
            }
            // The refreshed body must convert to a user session. Otherwise the generic failure
            // above is reported and the coroutine returns.
            val userOauthSession = getAccessTokenWithRefreshToken(oAuthApi, refreshToken, oauthSettings).awaitHandlingErrors(
                blockScope = callbackScope,
                onExceptionBlock = onFailedBlock,
                onFailureBlock = onFailedBlock,
                resultValidationBlock = { it.asUserOauthSession != null },
                onValidationFailedBlock = onFailedBlock
            )?.asUserOauthSession ?: return@launch
            callbackScope.launch {
                accessTokenCallback.onSuccess(userOauthSession)
            }
        }.toUnit()
    }

    override fun authenticateUser(
        oauthSettings: OAuthSettings,
        username: String,
        password: String,
        callback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Settings are checked inside the launched coroutine, so even the invalid-settings
            // failure arrives asynchronously on `callbackScope`.
            if (!oauthSettings.isValid()) {
                callbackScope.launch {
                    callback.onFailure(
                        ERROR_CODE_INVALID_OAUTH_SETTINGS,
                        INVALID_OAUTH_SETTINGS_MESSAGE
                    )
                }
            } else {
                // Suspends this coroutine across both legs of the login.
                performOauthFlow(oauthSettings, username, password, callback, callbackScope)
            }
        }.toUnit()
    }

    override fun forgotPassword(
        email: String,
        callback: OAuthProvider.ForgetPasswordCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            val call = oAuthApi.forgotPassword(ForgetPasswordBody(email))
            // The arguments are positional: the first lambda reports a thrown exception's message,
            // the second reports the error body of an unsuccessful response.
            call.awaitResponseHandlingErrors(
                callbackScope, { callback.onFailure(it.message ?: UNKNOWN_ERROR) },
                { callback.onFailure(it.getErrorBodyString() ?: UNKNOWN_ERROR) }
            )?.let {
                // A non-null result is all `onSuccess` needs, since the response body is not read.
                callbackScope.launch {
                    callback.onSuccess()
                }
            }
        }.toUnit()
    }

    /*** see [OAuthProvider.logout] */
    override fun logout(
        accessToken: String,
        callback: OAuthProvider.LogoutCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // The access token is passed to the API as is, with no Basic header built here.
            val call = oAuthApi.logout(accessToken)
            // No validation block is given, so only the exception and HTTP failure handlers apply
            // to logout.
            call.awaitHandlingErrors(
                blockScope = callbackScope,
                onExceptionBlock = { callback.onFailure(it.message ?: UNKNOWN_ERROR) },
                onFailureBlock = { callback.onFailure(it.getErrorBodyString() ?: UNKNOWN_ERROR) }
            )?.let {
                callbackScope.launch {
                    callback.onLogout()
                }
            }
        }.toUnit()
    }

    /*** see [OAuthProvider.getClientToken] */
    override fun getClientToken(
        oauthSettings: OAuthSettings,
        callback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Uses only the client key and secret. Unlike `refreshToken` and `authenticateUser`,
            // this method performs no `isValid` check before sending.
            val call = getAccessTokenWithClientCredentials(oAuthApi, oauthSettings)
            // Thrown exceptions report their message, and unsuccessful responses report their raw
            // error body. Both use the `ERROR_CODE_FAILED_HTTP_CALL` code.
            val onFailureBlock: (Throwable) -> Unit = {
                callback.onFailure(
                    ERROR_CODE_FAILED_HTTP_CALL,
                    it.message ?: UNKNOWN_ERROR
                )
            }
            val onResponseFailureBlock: (Response<RawOauthSession>) -> Unit = {
                callback.onFailure(
                    ERROR_CODE_FAILED_HTTP_CALL,
                    it.getErrorBodyString() ?: UNKNOWN_ERROR
                )
            }
            // A successful response that does not convert to a client session gets its own
            // invalid-client code, unlike the HTTP failures above.
            val clientOauthSession = call.awaitHandlingErrors(
                blockScope = callbackScope,
                onExceptionBlock = onFailureBlock,
                onFailureBlock = onResponseFailureBlock,
                resultValidationBlock = { it.asClientOauthSession != null },
                onValidationFailedBlock = {
                    callback.onFailure(ERROR_CODE_INVALID_OAUTH_CLIENT, INVALID_OAUTH_CLIENT_MESSAGE)
                }
            )?.asClientOauthSession ?: return@launch
            // The session is delivered on `callbackScope`, the same way the other token paths
            // deliver theirs.
            callbackScope.launch {
                callback.onSuccess(clientOauthSession)
            }
        }.toUnit()
    }
}
