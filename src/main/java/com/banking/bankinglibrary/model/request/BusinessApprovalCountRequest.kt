package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.network.response.parsers.BusinessApprovalCountParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj

/**
 * Gateway request (2012) that loads the number of business approvals waiting for the fiid and
 * authId of its info object (an ApprovalCountInfoObj). The reply is JSON.
 */
class BusinessApprovalCountRequest : GatewayServiceRequest() {

    init {
        methodType = 2
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()
        // BMA headers are added before the accept header, so the JSON accept value is the one that
        // stays.
        addBMAHeaders(requestHeaders)
        requestHeaders[AppUtils.getString(R.string.accept)] = "application/json"
        return requestHeaders
    }

    override fun getResponseHandler(contentType: String?): ResponseHandler? {
        return BusinessApprovalCountParser()
    }

    override fun getURL(): String {
        // The cast throws unless the info object is an AccountDetailsInfoObj. ApprovalCountInfoObj
        // qualifies as a subclass. getFIID returns the DI-normalized id.
        val baseInfoObject = mBaseInfoObj as AccountDetailsInfoObj
        // The count lives under the payment approvals path of the same fiid and authId.
        val url = String.format(APPROVAL_COUNT_PATH, baseInfoObject.getFIID(), baseInfoObject.getAuthId())
        return mStrBaseUrl.toString() + url
    }

    companion object {
        /**
         * Example: fiid F1 and authId A1 give "payment/approval/count/F1/A1". This is appended to
         * the base URL with no separator added.
         */
        const val APPROVAL_COUNT_PATH = "payment/approval/count/%1\$s/%2\$s"
    }
}
