/*
 * Carries a one-time code and its age, converting the age from seconds to whole minutes on read.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

class UserAccessCodeContainer : BaseDataContainer() {

    @SerializedName("otp")
    var otp: String? = null
        private set

    @SerializedName("otpAge")
    private var mOtpAge: String? = null

    // Age is delivered in seconds and exposed in minutes
    val otpAge: String
        get() {
            // Integer division truncates, so "90" gives "1". A null or non-numeric age makes the
            // getter throw.
            val otpAgeInSeconds = mOtpAge?.toInt()
            return (otpAgeInSeconds!! / 60).toString()
        }
}
