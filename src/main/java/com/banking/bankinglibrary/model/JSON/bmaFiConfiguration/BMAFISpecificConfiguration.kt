package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfiguration
import com.google.gson.annotations.SerializedName

/**
 * Data container class to hold the labels like phone number,email address,privacy policy
 */
class BMAFISpecificConfiguration : FIConfiguration {
    /**
     * Kept nullable so a missing key can be told apart from false; see
     * shouldShowAvailableBalanceEmphasized.
     */
    @SerializedName("showAvailableBalanceEmphasized")
    private var mShowAvailableBalanceEmphasized: Boolean? = null

    /**
     * Method to get the  instance of  Phone
     * @return Phone instance
     */
    @SerializedName("phone")
    val phone = Phone()

    /**
     * Method to get the  instance of Email
     * @return Email instance
     */
    @SerializedName("email")
    val email = Email()

    /**
     * Method to get the  instance of  Website
     * @return Website instance
     */
    @SerializedName("website")
    val website = Website()

    /**
     * Method to get the  instance of  MFA
     * @return MFA instance
     */
    @SerializedName("mfa")
    val mfa = MFA()

    /**
     * Method to get the  instance of  PrivacyPolicy
     * @return PrivacyPolicy instance
     */
    @SerializedName("privacyPolicy")
    val privacyPolicy = PrivacyPolicy()

    /**
     * Method to get the  instance of MobileRegistration
     * @return MobileRegistration instance
     */
    @SerializedName("mobileRegistration")
    val mobileRegistration = MobileRegistration()

    /**
     * Method to get the instance of AdaptiveConversion
     * @return AdaptiveConversion instance
     */
    @SerializedName("adaptiveConversion")
    val adaptiveConversion = AdaptiveConversion()

    /**
     * Method to get the instance of AppRatings
     * @return AppRatings instance
     */
    @SerializedName("appRatings")
    val appRatings = AppRatings()

    /**
     * Method to get the instance of SecondaryDisclosure
     * @return SecondaryDisclosure instance
     */
    @SerializedName("secondaryDisclosure")
    val secondaryDisclosure = SecondaryDisclosure()

    /**
     * Method to get the instance of QuickBalance
     * @return QuickBalance instance
     */
    @SerializedName("quickBalance")
    val quickBalance = QuickBalance()

    /**
     * Maps the json key "androidFingerprint".
     */
    @SerializedName("androidFingerprint")
    val fingerPrint = FingerPrint()

    /**
     * Method to get CredentialRecovery
     * @return CredentialRecovery instance
     */
    @SerializedName("credentialRecovery")
    val credentialRecovery = CredentialRecovery()

    /**
     * Method for APX configuration
     * @return apx instance
     */
    @SerializedName("apx")
    val apx = APX()

    /**
     * A json null for this key replaces the default map, so null has to be handled on reads.
     */
    @SerializedName("errorCodeMessages")
    private val mErrorCodeMessages: Map<String, LocalizationLabel>? = HashMap()

    /**
     * Returns null both when the map is null and when the code is absent; a key mapped to json
     * null also yields null.
     */
    fun getErrorMessage(errorCode: String): LocalizationLabel? {
        return if (mErrorCodeMessages == null
            || !mErrorCodeMessages.containsKey(errorCode)
        ) {
            null
        } else mErrorCodeMessages[errorCode]
    }

    // Defaults to true when the value is missing from the json file
    fun shouldShowAvailableBalanceEmphasized(): Boolean {
        // Copied to a local so the nullable property can be smart-cast after the null check.
        val mShowAvailableBalanceEmphasized = mShowAvailableBalanceEmphasized
        return if (mShowAvailableBalanceEmphasized == null)
            true
        else
            mShowAvailableBalanceEmphasized
    }

    /**
     * Data container class to hold the phone number object
     */
    class Phone {
        /**
         * Method to get the label
         * @return Label object
         */
        @SerializedName("label")
        val label = LocalizationLabel()

        /**
         * Method to get the phone number
         * @return Phone number string
         */
        @SerializedName("number")
        var phoneNumber: String? = null
            private set
    }

    /**
     * Data container class to hold the Email address object
     */
    class Email {
        /**
         * Method to get the label
         * @return Label object
         */
        @SerializedName("label")
        val label = LocalizationLabel()

        /**
         * Method to get the address string
         * @return Address string
         */
        @SerializedName("address")
        var address: String? = null
            private set
    }

    /**
     * Data container class to hold the website object
     */
    class Website {
        /**
         * Method to get the label object
         * @return Label object
         */
        @SerializedName("label")
        val label = LocalizationLabel()

        /**
         * Method to get the url string
         * @return Url string
         */
        @SerializedName("url")
        var url: String? = null
            private set

        /**
         * Method to get the queryParameters string
         * @return queryParameters string
         */
        @SerializedName("queryParameters")
        var queryParameters: String? = null
            private set
    }

    /**
     * Data conatiner class for MFA label
     */
    class MFA {
        /**
         * @return termsAndConditions
         */
        @SerializedName("termsAndConditions")
        var termsAndConditions = TermsAndConditions()

        /**
         *Data container clas for terms and conditions label containing link to view the new MFA terms and conditions
         */
        class TermsAndConditions {
            /**
             * Method to get the url string
             * @return Url string
             */
            @SerializedName("url")
            var url: String? = null
                private set
        }
    }

    /**
     * Data container class for the privacypolicy object with a  label and a link
     */
    class PrivacyPolicy {
        /**
         * Method to get the label object
         * @return Label object
         */
        @SerializedName("label")
        val label = LocalizationLabel()

        /**
         * Method to get the url string
         * @return Url string
         */
        @SerializedName("url")
        var url: String? = null
            private set
    }

    /**
     * Data container class for mobile registration
     */
    class MobileRegistration {
        /**
         * @return url
         */
        @SerializedName("url")
        var url: String? = null
            private set
    }

    /**
     * Data container class for adaptive conversion
     */
    class AdaptiveConversion {
        /**
         * @return url
         */
        @SerializedName("url")
        var url: String? = null
            private set
    }

    /**
     * Data container class for app rating
     */
    class AppRatings {
        /**
         * @return enabled
         */
        @SerializedName("enabled")
        var isEnabled = false
            private set
    }

    /**
     * Data container class for secondary disclosure
     */
    class SecondaryDisclosure {
        /**
         * @return url
         */
        @SerializedName("url")
        var url: String? = null
            private set
    }

    /**
     * Data container class to hold the EyeprintId object
     */
    class EyeprintId {
        /**
         * Method to get the label
         * @return Label object
         */
        @SerializedName("aboutLabel")
        val label = LocalizationLabel()
    }

    /**
     * Data container class for quickbalance
     */
    class QuickBalance {
        /**
         * @return enabled
         */
        @SerializedName("enabled")
        var isQuickBalanceEnabled = false
            /**
             * Defaults to false when absent, so quick balance stays off unless the json enables
             * it.
             */
            private set

        /**
         * @return QBTransaction instance
         */
        @SerializedName("transactions")
        var quickBalanceTransaction = QBTransaction()

        /**
         * @return QBDisclaimer instance
         */
        @SerializedName("disclaimer")
        var quickBalanceDisclaimer = QBDisclaimer()
    }

    /**
     * Reads its label from the json key "aboutLabel".
     */
    class FingerPrint {
        @SerializedName("aboutLabel")
        val label = LocalizationLabel()
    }

    class QBTransaction {
        @SerializedName("enabled")
        var isTransactionsEnabled = false
            private set
    }

    class QBDisclaimer {
        @SerializedName("label")
        val qBDisclaimerLabel = LocalizationLabel()
    }

    /**
     * credential recovery class
     */
    class CredentialRecovery {
        /**
         * Defaults to false; url stays null when absent.
         */
        @SerializedName("enabled")
        var isCredentialRecoveryEnabled = false
            private set

        @SerializedName("url")
        var url: String? = null
            private set
    }

    /**
     * APX configuration
     */
    class APX {
        @SerializedName("authentication")
        val authentication = Authentication()

        /**
         * Authentication and its TOTP flag default to false independently; the json must enable
         * each one.
         */
        class Authentication {
            @SerializedName("enabled")
            var isEnabled = false
                private set

            @SerializedName("totp")
            val totp = TOTP()

            class TOTP {
                @SerializedName("enabled")
                var isEnabled = false
                    private set
            }
        }
    }
}
