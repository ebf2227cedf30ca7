package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.model.request.BaseRequestCreator

/**
 * User Access Reset Password request bean. This request needs to have the
 * user destination id / user id in the URL to reset the password for.
 */
class UserResetPasswordInfoObj

/**
 * Constructor used for creating this request object
 *
 * @param mFIID - The Financial Institution's ID.
 */

(private val mFIID: String, val authId: String, val userId: String, val destinationId: String) : BaseInfoObj() {



    // Type 2015 marks a reset password request and shows the please-wait message while it runs.
    init {
        setRequestType(BaseRequestCreator.REQUEST_USER_RESET_PASSWORD)
        setLoadingStatusMessageId(R.string.Please_wait)
    }

    // Normalized on each read, so UserResetPasswordRequest passes it without normalizing again.
    val FIID: String
        get() = AppUtils.normalizeDiPrefix(mFIID)
}
