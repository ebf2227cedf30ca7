package com.priverio.registration

import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.http.Body

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface RegistrationProvider {

    /**
     * Will asynchronously check if the email provided is already associated with another user
     * @param clientToken the client authentication token used to verify that the
     * request is coming from a valid client
     * @param email the email to be checked for availability
     * @param callback a callback that will be called on once the email availability has been
     * checked
     */

    fun checkEmailAvailability(
        clientToken: String,
        email: String,
        callback: AvailabilityCallback?
    ) {
        // Overloads without a scope deliver callbacks on defaultCallbackScope.
        checkEmailAvailability(
            clientToken,
            email,
            callback,
            defaultCallbackScope
        )
    }

    /**
     * Will asynchronously check if the email provided is already associated with another user
     * @param clientToken the client authentication token used to verify that the
     * request is coming from a valid client
     * @param email the email to be checked for availability
     * @param callback a callback that will be called on once the email availability has been
     * checked
     * @param callbackScope a name for which dispatcher the callbacks will be executed
     */
    fun checkEmailAvailability(
        clientToken: String,
        email: String,
        callback: AvailabilityCallback?,
        callbackScope: CoroutineScope
    )

    /**
     *  Will asynchronously check if the username provided is already associated with another user
     * @param clientToken the client authentication token used to verify that the
     * request is coming from a valid client
     * @param username the username to be checked for availability.
     * @param credentialType the type of provider used for authentication
     * @param callback a callback that will be called on once the username availability has been
     * checked
     */
    fun checkUsernameAvailability(
        clientToken: String,
        username: String,
        credentialType: String,
        callback: AvailabilityCallback?
    ) {
        checkUsernameAvailability(
            clientToken,
            username,
            credentialType,
            callback,
            defaultCallbackScope
        )
    }

    /**
     *  Will asynchronously check if the username provided is already associated with another user
     * @param clientToken the client authentication token used to verify that the
     * request is coming from a valid client
     * @param username the username to be checked for availability.
     * @param credentialType the type of provider used for authentication
     * @param callback a callback that will be called on once the username availability has been
     * checked
     * @param callbackScope a name for which dispatcher the callbacks will be executed
     */
    fun checkUsernameAvailability(
        clientToken: String,
        username: String,
        credentialType: String,
        callback: AvailabilityCallback?,
        callbackScope: CoroutineScope
    )

    /**
     *  Will asynchronously check if the password strength
     * @param password the new password
     * @param type the check type, may be null
     * @param callback a callback that will be called once the password strength has been
     * checked
     */
    fun checkPasswordStrength(
        password: String,
        type: String?,
        callback: PasswordStrengthCallback?
    ) {
        checkPasswordStrength(
            password,
            type,
            callback,
            defaultCallbackScope
        )
    }

    /**
     *  Will asynchronously check if the password strength
     * @param password the new password
     * @param type the check type, may be null
     * @param callback a callback that will be called once the password strength has been
     * checked
     * @param callbackScope a name for which dispatcher the callbacks will be executed
     */
    fun checkPasswordStrength(
        password: String,
        type: String?,
        callback: PasswordStrengthCallback?,
        callbackScope: CoroutineScope
    )

    /**
     * Will register a new user in the user management system, the returned status will
     * tell if the user has been created successfully.
     * @param clientToken the client authentication token used to verify that the
     * request is coming from a valid client.
     * @param credentialType the type of provider used for authentication
     * @param userInfo a instance used  to provide the new users required information
     * @param accessId used as a form of authentication that verifies that the request
     * is coming from someone that owns an email address or a phone number
     * @param callback a callback that will be called on once the new user has been attempted.
     * If the user has been created successfully the id of the newly registered user will be
     * returned
     */
    fun registerUser(
        clientToken: String,
        credentialType: String,
        userInfo: UserInfo,
        accessId: String,
        callback: UserCreationCallback?
    ) {
        registerUser(
            clientToken,
            credentialType,
            userInfo,
            accessId,
            callback,
            defaultCallbackScope
        )
    }

    /**
     * Will register a new user in the user management system, the returned status will
     * tell if the user has been created successfully.
     * @param clientToken the client authentication token used to verify that the
     * request is coming from a valid client.
     * @param credentialType the type of provider used for authentication
     * @param userInfo a instance used  to provide the new users required information
     * @param accessId used as a form of authentication that verifies that the request
     * is coming from someone that owns an email address or a phone number
     * @param callback a callback that will be called on once the new user has been attempted.
     * If the user has been created successfully the id of the newly registered user will be
     * returned
     * @param callbackScope a name for which dispatcher the callbacks will be executed
     */
    fun registerUser(
        clientToken: String,
        credentialType: String,
        userInfo: UserInfo,
        accessId: String,
        callback: UserCreationCallback?,
        callbackScope: CoroutineScope
    )

    /**
     * API used to validate a temporary password
     * @param resetTempPassword the model containing the username and temporary password
     * @param callback a callback that will be called on once the password has been checked
     */
    fun resetTemporaryPassword(
        @Body resetTempPassword: ResetTempPasswordBody,
        callback: ResetTemporaryPasswordCallback?
    ) {
        resetTemporaryPassword(
            resetTempPassword,
            callback,
            defaultCallbackScope
        )
    }

    /**
     * API used to validate a temporary password
     * @param resetTempPassword the model containing the username and temporary password
     * @param callback a callback that will be called on once the password has been checked
     * @param callbackScope a name for which dispatcher the callbacks will be executed
     */
    fun resetTemporaryPassword(
        @Body resetTempPassword: ResetTempPasswordBody,
        callback: ResetTemporaryPasswordCallback?,
        callbackScope: CoroutineScope
    )

    /**
     * BaseError callback that will be called when there was a problem talking to the server
     */
    interface BaseError {
        // Signals only that the server exchange failed; no error detail is passed to the callback.
        fun onError()
    }

    /**
     * A callback used to return the Availability of a given value
     */
    interface AvailabilityCallback :
        BaseError {
        fun onAvailabilityChecked(isAvailable: Boolean)

        companion object {
            // Wraps the callback in a suspending call. The pair's first value is true when the
            // check completed and false on error, in which case the second value is null. A result
            // of (true, false) means the check ran and the value is taken.
            suspend fun await(block: (AvailabilityCallback) -> Unit): Pair<Boolean, Boolean?> {
                return suspendCoroutine { continuation ->
                    block(object : AvailabilityCallback {
                        override fun onAvailabilityChecked(isAvailable: Boolean) {
                            // suspendCoroutine allows only one resume, so an implementation that
                            // calls back twice would throw here.
                            continuation.resume(Pair(true, isAvailable))
                        }

                        override fun onError() {
                            // Errors resume with a value instead of throwing, so callers must
                            // check the first element before reading the second.
                            continuation.resume(Pair(first = false, second = null))
                        }
                    })
                }
            }
        }
    }

    /**
     * A BaseError Callback used to return the model containing the strength of the password used
     */
    interface PasswordStrengthCallback : BaseError {
        fun onStrengthChecked(strength: PasswordStrengthModel)

        companion object {
            // Returns null when the server call failed, so a null result is not a strength of
            // zero.
            suspend fun await(block: (PasswordStrengthCallback) -> Unit): PasswordStrengthModel? {
                return suspendCoroutine { continuation ->
                    block(object : PasswordStrengthCallback {
                        override fun onStrengthChecked(strength: PasswordStrengthModel) {
                            continuation.resume(strength)
                        }

                        override fun onError() {
                            continuation.resume(null)
                        }
                    })
                }
            }
        }
    }

    /**
     * A callback used to return if the user have been created or not.
     */
    interface UserCreationCallback {
        fun onCreated(id: String)

        fun hasFailed(error: String)

        companion object {
            // Exactly one of the pair is non-null: the new user's id on success, or the error text
            // on failure.
            suspend fun await(block: (UserCreationCallback) -> Unit): Pair<String?, String?> {
                return suspendCoroutine { continuation ->
                    block(object : UserCreationCallback {
                        override fun onCreated(id: String) {
                            continuation.resume(Pair(id, null))
                        }

                        override fun hasFailed(error: String) {
                            continuation.resume(Pair(null, error))
                        }
                    })
                }
            }
        }
    }

    /**
     * A callback used to return if the password was successfully reset.
     */
    interface ResetTemporaryPasswordCallback {
        fun onResetPassword()

        fun hasFailed(error: String?)

        companion object {
            // The first value reports success. On failure the error text may still be null, so
            // read the boolean, not the string.
            suspend fun await(block: (ResetTemporaryPasswordCallback) -> Unit): Pair<Boolean, String?> {
                return suspendCoroutine { continuation ->
                    block(object : ResetTemporaryPasswordCallback {
                        override fun onResetPassword() {
                            continuation.resume(Pair(true, null))
                        }

                        override fun hasFailed(error: String?) {
                            continuation.resume(Pair(false, error))
                        }
                    })
                }
            }
        }
    }

    /**
     *  Holds the default scope in which the callbacks are executed
     */
    companion object {
        /**
         * Shared scope built on a dispatcher from the coroutine library; callers may pass their
         * own scope to run callbacks elsewhere.
         */
        val defaultCallbackScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    }
}
