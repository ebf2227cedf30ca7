/*
 * Sends registration requests through a Retrofit API and reports each outcome to an optional
 * callback. Every public method launches its work on an IO-dispatched scope owned by the instance.
 * It awaits the call through the shared error-handling extensions and posts results to the
 * caller-supplied callbackScope, so callbacks run in the caller's chosen context. Failures and
 * responses rejected by validation are routed to onError or to the callback's hasFailed. Requests
 * that use a client token send it as a bearer authorization value.
 */
package com.priverio.registration

import android.util.Log
import android.util.Patterns
import com.priverio.utils.extensions.awaitHandlingErrors
import com.priverio.utils.extensions.awaitResponseHandlingErrors
import com.priverio.utils.extensions.getErrorBodyString
import com.priverio.utils.extensions.toUnit
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body

class RegistrationProviderImpl internal constructor(
    internal val registrationApi: RegistrationApi
) : RegistrationProvider {

    /**
     * This scope belongs to the instance and is not cancelled anywhere in this class. All requests
     * run here, off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Builds the API with Gson conversion and a default OkHttp client. Retrofit throws on a
     * malformed url or on a base url whose path does not end in a slash.
     */
    constructor(
        url: String
    ) : this(
        registrationApi = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().build())
            .build()
            .create(RegistrationApi::class.java)
    )

    /**
     * Takes a nullable callback, so every call site can pass its optional callback straight
     * through.
     */
    internal fun onError(
        callback: RegistrationProvider.BaseError?
    ) { callback?.onError() }

    override fun checkEmailAvailability(
        clientToken: String,
        email: String,
        callback: RegistrationProvider.AvailabilityCallback?,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Addresses that fail the platform pattern are rejected before any request is made.
            // For example, "user@" posts only onError.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                callback?.let {
                    callbackScope.launch { onError(callback) }
                }
                return@launch
            }
            // The header value is the scheme, a space, then the token; a token "abc" gives "Bearer
            // abc".
            val call = registrationApi.checkEmailAvailability(
                clientBearerAuthentication = "$AUTH_BEARER $clientToken",
                email = email
            )

            // Response handling is shared with the username check through the extension below.
            call.makeIdAvailabilityCheck(callback, callbackScope)
        }.toUnit()
    }

    override fun checkPasswordStrength(
        password: String,
        type: String?,
        callback: RegistrationProvider.PasswordStrengthCallback?,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // No client token is sent for this check. A null result means an error handler was
            // given the failure, so no strength is posted.
            registrationApi
                .checkPasswordStrength(PasswordStrengthBody(password, type))
                .awaitHandlingErrors(
                    blockScope = callbackScope,
                    onFailureBlock = { onError(callback) },
                    onExceptionBlock = { onError(callback) }
                )?.let { passwordStrength ->
                    callback?.let {
                        callbackScope.launch { it.onStrengthChecked(passwordStrength) }
                    }
                }
        }.toUnit()
    }

    override fun checkUsernameAvailability(
        clientToken: String,
        username: String,
        credentialType: String,
        callback: RegistrationProvider.AvailabilityCallback?,
        callbackScope: CoroutineScope
    ) {
        // Unlike the email check, the username gets no local format check before the request.
        scope.launch {
            val call = registrationApi.checkUsernameAvailability(
                "$AUTH_BEARER $clientToken",
                username,
                credentialType
            )

            call.makeIdAvailabilityCheck(callback, callbackScope)
        }.toUnit()
    }

    // Reports the "available" flag of the response on the callback scope; any failure goes to onError.
    suspend fun Call<JsonObject>.makeIdAvailabilityCheck(
        callback: RegistrationProvider.AvailabilityCallback?,
        callbackScope: CoroutineScope
    ) {
        // Validation rejects only bodies missing the "available" key. A present value of false
        // still posts onAvailabilityChecked(false).
        awaitHandlingErrors(
            blockScope = callbackScope,
            onFailureBlock = { onError(callback) },
            resultValidationBlock = { it.has(JSON_KEY_AVAILABLE) },
            onExceptionBlock = { onError(callback) }
        )?.also { response ->
            response.get(JSON_KEY_AVAILABLE)?.asBoolean?.let { availability ->
                callback?.let {
                    callbackScope.launch { it.onAvailabilityChecked(availability) }
                }
            }
        }
    }

    override fun registerUser(
        clientToken: String,
        credentialType: String,
        userInfo: UserInfo,
        accessId: String,
        callback: RegistrationProvider.UserCreationCallback?,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // The request body is assembled from the user info together with the access id and
            // credential type.
            val userBody = UserBody.fromUserInfo(userInfo, accessId, credentialType)
            val call = registrationApi.registerUser(
                clientBearerAuthentication = "$AUTH_BEARER $clientToken",
                userDetails = userBody
            )

            // Each failure kind reports a different detail string: a stack trace for transport
            // failures and the error body for HTTP errors (404 included).
            call.awaitHandlingErrors(
                blockScope = callbackScope,
                onExceptionBlock = { callback?.hasFailed(Log.getStackTraceString(it)) },
                onFailureBlock = { callback?.hasFailed(getErrorBodyString(it) ?: "Error body was null") },
                resultValidationBlock = { it.has(JSON_KEY_ID) }
            )?.let { idResponse ->
                idResponse.get(JSON_KEY_ID)?.asString?.let { userId ->
                    callback?.let {
                        // The id is read as a string and posted only when the response carried
                        // one.
                        callbackScope.launch { it.onCreated(userId) }
                    }
                }
            }
        }.toUnit()
    }

    override fun resetTemporaryPassword(
        @Body resetTempPassword: ResetTempPasswordBody,
        callback: RegistrationProvider.ResetTemporaryPasswordCallback?,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // This request carries no client token, unlike registration.
            val call = registrationApi.resetTemporaryPassword(resetTempPassword)

            // Only whether a result comes back matters here. An HTTP failure reports its status
            // code, for example "failed to reset password 400", while an exception reports its
            // message, which may be null.
            call.awaitResponseHandlingErrors(
                blockScope = callbackScope,
                onExceptionBlock = { callback?.hasFailed(it.message) },
                onFailureBlock = { callback?.hasFailed("failed to reset password ${it.raw().code}") }
            )?.let { _ ->
                // Runs only when awaitResponseHandlingErrors returns a result, so onResetPassword
                // is not posted after onFailure or onError has already reported hasFailed.
                callback?.let {
                    callbackScope.launch { it.onResetPassword() }
                }
            }
        }.toUnit()
    }
    /**
     * These keys name the JSON response fields that the validation blocks require before any value
     * is read.
     */
    companion object {
        private const val JSON_KEY_AVAILABLE = "available"
        private const val JSON_KEY_ID = "id"
        private const val AUTH_BEARER  = "Bearer"
    }
}
