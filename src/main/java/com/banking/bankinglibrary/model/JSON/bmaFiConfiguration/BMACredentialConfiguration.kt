package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.google.gson.annotations.SerializedName

/**
 * Data container class for the user id and password configuration
 */
class BMACredentialConfiguration {
    /**
     * Method to get the  instance of  UserIDConfiguration
     * @return UserIDConfiguration instance
     */
    // Fields from json file
    @SerializedName("userId")
    val userId = UserIDConfiguration()

    /**
     * Method to get the  instance of  PasswordConfiguration
     * @return PasswordConfiguration instance
     */
    @SerializedName("password")
    val password = PasswordConfiguration()

    /**
     * Defaults below apply when the json omits a field, since Gson overwrites only the keys
     * present.
     */
    class UserIDConfiguration {
        /**
         * Method to get the  instance of Mask
         * @return Mask instance
         */
        @SerializedName("mask")
        val mask = Mask()
    }

    /**
     * Data container class to hold the mask object(character to mask and length of the mask)
     */
    class Mask {
        /**
         * Method to get the character used for masking
         * @return mask character
         */
        // fields from json file
        @SerializedName("character")
        val character = "*"

        /**
         * Method to get the length of the mask
         * @return mask length
         */
        @SerializedName("length")
        val length = 4

        /**
         * Method to get boolean value in json file for whether mask is leading
         * @return boolean value
         */
        @SerializedName("leading")
        var isLeading = false
            private set
    }

    /**
     * Data container class to hold the PasswordConfiguration object(length and list of validators)
     */
    class PasswordConfiguration {
        /**
         * Method to get the password length limits
         * @return Length object
         */
        @SerializedName("length")
        val length = Length()

        /**
         * Method to get passwordValidators
         * @return list of PasswordValidator or null
         */
        @SerializedName("validators")
        var passwordValidators: List<PasswordValidator>? = null
            /**
             * Stays null when the json has no "validators" key; callers must handle null as well
             * as an empty list.
             */
            private set

        /**
         * Data container class to hold the Length object(maximum and minimum length of password)
         */
        class Length {
            /**
             * Method to get getMaximumLength
             * @return maximum length
             */
            @SerializedName("maximum")
            var maximumLength = 0
                /**
                 * Both limits default to 0 when absent, so a zero maximum means the json gave no
                 * limit value.
                 */
                private set

            /**
             * Method to get getMinimumLength
             * @return minimum length
             */
            @SerializedName("minimum")
            var minimumLength = 0
                private set
        }
    }

    /**
     * Data container class to hold a password validation pattern and its label
     */
    class PasswordValidator {
        /**
         * Defaults to an empty pattern when the json omits it.
         */
        @SerializedName("pattern")
        val pattern: String = ""
        @SerializedName("label")
        val label = LocalizationLabel()
    }
}
