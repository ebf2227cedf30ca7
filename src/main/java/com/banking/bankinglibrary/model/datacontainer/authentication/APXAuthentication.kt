package com.banking.bankinglibrary.model.datacontainer.authentication

import com.banking.bankinglibrary.model.datacontainer.common.APXAdditionalInfo
import com.banking.bankinglibrary.model.datacontainer.common.APXWarnings
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class at build time. Every property is nullable with a
 * null default, so a payload that leaves out any field still parses. Omitted fields stay null
 * rather than failing.
 */
@JsonClass(generateAdapter = true)
data class APXAuthentication(

    /**
     * The access portal authentication user name
     */
    var userName: String? = null,

    /**
     * The current password of the user
     */
    var password: String? = null,

    /**
     * The old password
     */
    var oldPassword: String? = null,

    /**
     * Institution id
     */
    var institutionId: String? = null,

    /**
     * This is the OTP to complete the step up authentication
     */
    var oneTimePasscode: String? = null,

    /**
     * The status of the authentication process.
     */
    var status: Status? = null,

    /**
     * Phone numbers associated with the user
     */
    var phoneNumbers: APXPhoneNumbers? = null,

    /**
     * Phone numbers validated on the server
     */
    var validatedPhoneNumbers: APXPhoneNumbers? = null,

    /**
     * The validated TOTP token
     */
    var validatedTotpToken: APXTOTPToken? = null,

    /**
     * Flag indicating if the device ID used is private or not
     */
    var privateDevice: Boolean? = null,

    /**
     * Indicates the channel used by the user when making the request.
     */
    var requestChannel: RequestChannel? = null,

    /**
     * Alternate Credential value
     */
    var alternateCredentialValue: String? = null,

    /**
     * Alternate credential type
     */
    var alternateCredentialType: AlternateCredentialType? = null,

    /**
     * The device id
     */
    var deviceId: String? = null,

    /**
     * Additional information pair values
     */
    var additionalInfo: APXAdditionalInfo? = null,

    /**
     * Warnings returned with the authentication
     */
    var warnings: APXWarnings? = null
)
{
    /**
     * Authentication status
     */
    enum class Status {
        /**
         * Indicates that a second factor authentication is required
         */
        SECONDARY_AUTHENTICATION_REQUIRED,

        /**
         * This status is received from or sent to the server by name. Its meaning is not defined
         * in this class, so it needs no local comment.
         */
        VERIFICATION_REQUIRED,

        /**
         * Successfully authenticated
         */
        AUTHENTICATED,

        INITIATED,

        ACCEPTED,

        /**
         * The authentication engine denied the authentication attempt
         */
        DENIED,

        /**
         * The authentication process timed out
         */
        TIMED_OUT,

        /**
         * Exceeded a limit
         */
        EXCEEDED,

        /**
         * Moshi maps each enum constant to JSON by its exact name. Renaming or removing a constant
         * makes any payload that carries the old value fail to parse, and that applies to every
         * constant in these enums.
         */
        IGNORE,

        /**
         * Invalid response from the server
         */
        INVALID
    }

    /**
     * The origin channel of a request
     */
    enum class RequestChannel {
        /**
         * Sent as the literal string "WEB". Serialization depends on the constant name, not on its
         * ordinal.
         */
        WEB,

        MOBILE_APP,

        OTHER
    }

    /**
     * Alternate credential values
     */
    enum class AlternateCredentialType {
        /**
         * Serialized by name, so reordering these constants is harmless but renaming them is not.
         */
        ANDROID_FINGERPRINT,
        FACE_ID
    }
}
