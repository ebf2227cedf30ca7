package com.priverio.sensibillauth

import android.content.Context
import com.priverio.oauthclient.AuthHeaderHelper
import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OAuthSettings
import com.priverio.oauthclient.OauthSession
import com.priverio.oauthclient.model.UserOauthSession
import com.priverio.registration.PasswordStrengthModel
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo
import com.priverio.rest.api.TokenExpiryApi
import com.priverio.rest.model.SessionTokenExpiry
import com.priverio.rest.network.HttpResponse
import com.priverio.tokenprovider.TokenProvider
import com.priverio.utils.extensions.toUnit
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SensibillAuthImpl(context: Context, private val tokenExpiryApi: TokenExpiryApi, internal val oAuthSettings: OAuthSettings, internal val passwordCheckType: String?, internal val oauthProvider: OAuthProvider, internal val registrationProvider: RegistrationProvider) : SensibillAuth {
    /**
     * All network and storage work runs on this IO scope; callbacks are dispatched back onto the
     * caller's scope.
     */
    internal val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    internal val userPreferencesStore by lazy { UserPreferencesStore(context.applicationContext) }

    /**
     * A null user writes nothing to the store.
     */
    internal fun saveCachedUser(userPreferencesStore: UserPreferencesStore, oauth: SensibillUser?, currAccessId: String?) {
        oauth?.let {
            userPreferencesStore.saveCacheUser(oauth, currAccessId)
        }
    }

    private fun deleteUser(userPreferencesStore: UserPreferencesStore, currAccessId: String?) {
        userPreferencesStore.deleteCachedUser(currAccessId)
        userPreferencesStore.deleteUserAccessID()
    }

    private fun saveCurrentUser(userPreferencesStore: UserPreferencesStore, currAccessId: String?) =
        userPreferencesStore.saveCurrentUserAccessID(currAccessId)

    override val currUserAccessId: String?
        get() = userPreferencesStore.currentUserAccessID

    override fun switchUser(accessId: String) {
        // switchUser only changes the current access ID when a cached session exists; otherwise it
        // throws IllegalStateException.
        check(getCachedUser(accessId) != null) { "failed to switch the user to user: %d$accessId" }
        saveCurrentUser(userPreferencesStore, accessId)
    }

    override fun isSessionCached(accessId: String) = getCachedUser(accessId) != null

    // a new provider is created on every access
    override val tokenProvider: TokenProvider
        get() = SensibillTokenProvider(this)

    override fun getCachedUser(accessId: String): SensibillUser? = userPreferencesStore.getCacheUser(accessId)

    override fun checkPasswordStrength(password: String, callback: RegistrationProvider.PasswordStrengthCallback, callbackScope: CoroutineScope) =
        registrationProvider.checkPasswordStrength(password, passwordCheckType, callback, callbackScope)

    /**
     * A strength equal to the minimum counts as strong.
     */
    internal fun isStrong(model: PasswordStrengthModel) = model.minStrength <= model.strength

    /**
     * @param callback - Interface used for capturing whether the user exists in our system or an error occurred
     * @param callbackScope - The scope to harness the callback.
     */
    override fun userExists(accessId: String, callback: RegistrationProvider.AvailabilityCallback, callbackScope: CoroutineScope) {
        scope.launch {
            val clientToken = OAuthProvider.AccessTokenCallback.await {
                oauthProvider.getClientToken(oAuthSettings, it, scope)
            }.first?.accessToken
            RegistrationProvider.AvailabilityCallback.await {
                if (clientToken == null) it.onError()
                else registrationProvider.checkUsernameAvailability(clientToken, accessId, oAuthSettings.credentialType, it, scope)
            }.run {
                callbackScope.launch {
                    // The availability flag is read only when the check completed.
                    if (first) callback.onAvailabilityChecked(second!!) else callback.onError()
                }
            }
        }.toUnit()
    }

    override fun forgotPassword(email: String, callback: OAuthProvider.ForgetPasswordCallback, callbackScope: CoroutineScope) {
        oauthProvider.forgotPassword(email, callback, callbackScope)
    }

    /**
     * This method will register the sensibill user with the accessid and temporary password and set the user to the final state.
     * Once the password is reset it will save the  access token,refresh token,token type returned in AuthListener onSignInSuccess(), which can be used to make the api calls.
     * In case of failure it will invoke onSignInFailure with Error.
     */
    override fun resetTemporaryPassword(accessId: String, temporaryPassword: String, newPassword: String, callback: SensibillAuth.AuthListener, callbackScope: CoroutineScope) {
        scope.launch {
            // The password is checked for strength, then reset through the registration provider.
            resetTemporaryPassword(newPassword, callbackScope, callback, temporaryPassword, accessId)
        }.toUnit()
    }

    override fun registerWithPassword(accessId: String, password: String, callback: SensibillAuth.RegisterListener, callbackScope: CoroutineScope) = registerWithUserInfo(accessId, UserInfo(null, null, null, null, password), callback, callbackScope)

    /**
     *This method is used to register following user information for example firstname,lastName,Dob,password.
     * @param userInfo : The information object the contains all the required filed for sensibill registration
     *
     * In this method, the user will be registered with the provided information and the result is reported to the RegisterListener
     **/
    override fun registerWithUserInfo(accessId: String, userInfo: UserInfo, callback: SensibillAuth.RegisterListener, callbackScope: CoroutineScope) {
        scope.launch {
            performRegistration(accessId, userInfo, callback, callbackScope)
        }.toUnit()
    }

    internal suspend fun performRegistration(accessId: String, userInfo: UserInfo, callback: SensibillAuth.RegisterListener, callbackScope: CoroutineScope) {
        OAuthProvider.AccessTokenCallback.await {
            oauthProvider.getClientToken(oAuthSettings, it, scope)
        }.run {
            // A missing client token stops registration before any user-creation request is sent.
            if (this.first == null) {
                val error = matchError(this.second)
                callbackScope.launch {
                    callback.onFailure(error)
                }
            } else {
                RegistrationProvider.UserCreationCallback.await {
                    registrationProvider.registerUser(first!!.accessToken, oAuthSettings.credentialType, userInfo, accessId, it, scope)
                }.run {
                    callbackScope.launch {
                        // Success is decided by the absence of an error string; the result is then
                        // asserted non-null.
                        if (second == null) {
                            callback.onSuccess(first!!)
                        } else {
                            callback.onFailure(extractAuthErrorFromJsonString(second))
                        }
                    }
                }
            }
        }
    }

    override fun signIn(accessId: String, password: String, callback: SensibillAuth.SessionListener, callbackScope: CoroutineScope) {
        scope.launch {
            // The user is authenticated, saved with its token expiry times, then reported.
            signIn(accessId, password, callbackScope, callback)
        }.toUnit()
    }

    /**
     *This method is used to log out the currently active user from cache and server
     *
     * @param accessId : is being used to get the user from the cache
     * */
    override fun logout(accessToken: String, accessId: String, callback: SensibillAuth.AuthListener?, callbackScope: CoroutineScope) {
        scope.launch {
            // The local cache entry is deleted after the server call regardless of its outcome;
            // the current access ID is left as it is.
            OAuthProvider.LogoutCallback.await { oauthProvider.logout(AuthHeaderHelper.getBearerHeader(accessToken), it, scope) }
            userPreferencesStore.deleteCachedUser(accessId)
            withContext(callbackScope.coroutineContext) {
                // Logout reports completion through onSignInSuccess with the same access ID.
                callback?.onSuccess()
            }
        }.toUnit()
    }

    /**
     * This method is used for getting Token expiry,and and return true if token were successfully parsed and save those in cache and return false if error is encountered
     */
    internal fun saveUserWithExpiryTokens(accessId: String?, oauthSession: UserOauthSession): Boolean {
        return try {
            // this first request is built but never executed
            tokenExpiryApi.getTokenExpiry("Bearer ${oauthSession.accessToken}", true)
            // The request is rebuilt and run synchronously here, so this method blocks the calling
            // thread; callers only reach it from coroutines on the IO scope.
            val response: HttpResponse<SessionTokenExpiry> =
                tokenExpiryApi.getTokenExpiry("Bearer ${oauthSession.accessToken}", true).execute()
            // A failed expiry lookup returns false before anything is written, so an existing
            // cached user and current access ID stay untouched.
            if (!response.isSuccess) {
                return false
            }
            val responseObject = response.responseObject
            val user = SensibillUser(oauthSession.tokenType, oauthSession.accessToken, oauthSession.refreshToken,
                    oauthSession.tokenId, oauthSession.expiresIn, oauthSession.refreshExpiresIn, accessId)
            user.mRefreshTokenExpiry = responseObject.refreshTokenExpiry
            user.mAccessTokenExpiry = responseObject.accessTokenExpiry
            /**deleting previous user [SensibillUser] if exist. */
            deleteUser(userPreferencesStore, accessId)
            //save the new [SensibillUser]  in cache
            saveCachedUser(userPreferencesStore, user, accessId)
            // Order matters: the current access ID is set last, so it only points at a user that
            // has just been saved.
            saveCurrentUser(userPreferencesStore, accessId)
            true
        }catch (nce : NullPointerException){
            false
        }catch (ioe : IOException){
            false
        }

    }

    /**
     * Any unrecognised code, including null, is reported as a network error.
     */
    internal fun matchError(errorString: String?): SensibillAuth.AuthError = when (errorString) {
        "access_error", "cannot_authenticate" -> SensibillAuth.AuthError.INVALID_CREDENTIALS
        "password_temporary" -> SensibillAuth.AuthError.RESET_PASSWORD
        "too_many_login_failures" -> SensibillAuth.AuthError.LOCKED_ACCOUNT
        else -> SensibillAuth.AuthError.NETWORK_ERROR

    }

    /**
     * This method is used for extracing the error from json string and return the [SensibillAuth.AuthError]
     * It currently treated almost every error as unexpected error except "Access ID is already registered"
     * @param errorString give error string
     */
    internal fun extractAuthErrorFromJsonString(errorString: String?): SensibillAuth.AuthError {
        // Null is read as an empty string, which never matches and yields UNKNOWN_ERROR.
        val error = errorString ?: ""
        return when {
            error.contains("Access ID is already registered") -> SensibillAuth.AuthError.EXISTING_USER
            else -> SensibillAuth.AuthError.UNKNOWN_ERROR
        }
    }

    /**
     * This method is used to refresh the session token of the given access id
     * */

    internal suspend fun refreshSession(accessId: String?, refreshToken: String?): Pair<OauthSession?, SensibillAuth.AuthError?> {
        // refresh the user access token from the server and recreate the refresh token object and store that in cache
        // Only refresh the token if a refresh token is available
        return if (refreshToken == null) {
            // Without a refresh token no request is made and the result is an unknown error.
            Pair(null, SensibillAuth.AuthError.UNKNOWN_ERROR)
        } else {
            OAuthProvider.AccessTokenCallback.await {
                oauthProvider.refreshToken(refreshToken, oAuthSettings, it, scope)
            }.run {
                when {
                    // An error string takes precedence over any session returned in the same
                    // callback.
                    this.second != null -> {
                        Pair(null, matchError(this.second))
                    }
                    else -> {
                        when (val refreshSession = this.first) {
                            is UserOauthSession -> {
                                // A refreshed session is only returned once it has been stored
                                // with its expiry times, replacing the cached user for this access
                                // ID.
                                val isSaved = saveUserWithExpiryTokens(accessId, refreshSession)
                                if (isSaved) {
                                    Pair(refreshSession, null)
                                    /* Using use case of this method for refresh token ,so here passing the refresh session */
                                } else {
                                    Pair(null, SensibillAuth.AuthError.UNKNOWN_ERROR)
                                }

                            }
                            else -> {
                                // Sessions that are not UserOauthSession cannot be saved and are
                                // reported as unknown errors.
                                Pair(null, SensibillAuth.AuthError.UNKNOWN_ERROR)
                            }
                        }
                    }
                }
            }
        }
    }
}
