package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.model.request.BaseRequestCreator

/**
 * User Access Unlock request bean. This request needs to have the
 * user name / user id in the URL to unlock the account for
 */
class UserUnlockInfoObj

/**
 * Constructor used for creating this request object
 *
 * @param mFIID - The Financial Institution's ID.
 */

(private val mFIID: String, val authId: String, val userId: String) : BaseInfoObj() {

    // Type 2016 marks an unlock request and shows the please-wait message while it runs.
    init {
        setRequestType(BaseRequestCreator.REQUEST_USER_UNLOCK)
        setLoadingStatusMessageId(R.string.Please_wait)
    }

    // Normalized on each read; the constructor keeps the raw value.
    val FIID: String
        get() = AppUtils.normalizeDiPrefix(mFIID)
}
