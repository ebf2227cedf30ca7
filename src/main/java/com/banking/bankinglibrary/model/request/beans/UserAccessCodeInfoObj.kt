package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.model.request.BaseRequestCreator

/**
 * User an Access Code request bean. This request needs to have the
 * user name / user id in the URL to use an access code for
 */

class UserAccessCodeInfoObj

/**
 * Constructor used for creating this request object
 *
 * @param mFIID - The Financial Institution's ID.
 */

(private val mFIID: String, val authId: String, val userId: String) : BaseInfoObj() {

    // Type 2017 marks an access code request and shows the please-wait message while it runs.
    init {
        setRequestType(BaseRequestCreator.REQUEST_USER_ACCESS_CODE)
        setLoadingStatusMessageId(R.string.Please_wait)
    }

    // Normalized on each read; the constructor keeps the raw value.
    val FIID: String
        get() = AppUtils.normalizeDiPrefix(mFIID)
}
