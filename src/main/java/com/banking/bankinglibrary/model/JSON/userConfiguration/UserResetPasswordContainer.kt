/*
 * Reports whether a password reset succeeded. isResetSuccessful stays false unless the parsed
 * response sets it to true.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

class UserResetPasswordContainer : BaseDataContainer() {
    @SerializedName(value = "resetSuccessful")
    var isResetSuccessful: Boolean = false
        private set

    @SerializedName(value = "unlockSuccessful")
    private var mUnlockSuccessful: Boolean = false
}
