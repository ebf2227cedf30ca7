package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.model.request.BaseRequestCreator

/**
 * Request bean for approving or declining a business approval item.
 *
 */

class BusinessApprovalDeclineInfoObj
/**
 * Constructor used for creating this request object
 *
 * @param mFIID - The Financial Institution's ID.
 */
(private val mFIID: String, val authId: String, val approvalItemId:String, val actionType:String, val approvalType:String, val approvalChannel:String) : BaseInfoObj() {

    //Transaction related info
    var transactionId: String? = null
        // Only setTransactionID writes this, keeping the setter name the callers use.
        private set
    var vIPToken: String? = null
    var consumerKey: String? = null
    var stateHandle: String? = null
    var alternateCredentials: String? = null
    var isOOBCached: Boolean = false

    // Normalized on every read, so mFIID keeps the raw value passed in.
    val FIID: String
        get() = AppUtils.normalizeDiPrefix(mFIID)

    init {

        // Request type 2022 identifies approve/decline requests; it must be unique among beans.
        setRequestType(BaseRequestCreator.REQUEST_BIZ_APPROVAL_DECLINE)
        setLoadingStatusMessageId(R.string.Please_wait)
    }

    fun setTransactionID(trnxid: String?) {
        transactionId = trnxid
    }
}
