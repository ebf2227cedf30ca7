package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.network.response.parsers.BusinessApprovalDeclineParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj
import com.google.gson.Gson

/**
 * Gateway request (2022) that approves or declines one business approval item. The item and the
 * action go in a JSON body; after an out-of-band confirmation the transaction id, state handle
 * and VIP token of the info object go along as headers. The reply is JSON.
 */
class BusinessApprovalDeclineRequest : GatewayServiceRequest() {

    init {
        methodType = 1
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()
        // BMA headers are added before the accept header, so the JSON accept value is the one that
        // stays.
        addBMAHeaders(requestHeaders)
        requestHeaders[AppUtils.getString(R.string.accept)] = "application/json"
        // The cast throws unless the info object is a BusinessApprovalDeclineInfoObj.
        val infoObj = mBaseInfoObj as BusinessApprovalDeclineInfoObj
        // The out-of-band values are sent only when the confirmation produced them.
        infoObj.transactionId?.let { requestHeaders[transactionIdHeaderName] = it }
        infoObj.stateHandle?.let { requestHeaders[AppUtils.getString(R.string.intuit_ifs_statehandle)] = it }
        infoObj.vIPToken?.let { requestHeaders[AppUtils.getString(R.string.di_vip_token)] = it }
        return requestHeaders
    }

    override fun getRequestBody(): String {
        val infoObj = mBaseInfoObj as BusinessApprovalDeclineInfoObj
        // LinkedHashMap keeps the keys in insertion order in the JSON output.
        val body = LinkedHashMap<String, Any?>()
        body["approvalItemId"] = infoObj.approvalItemId
        body["actionType"] = infoObj.actionType
        body["approvalType"] = infoObj.approvalType
        body["approvalChannel"] = infoObj.approvalChannel
        body["oobCached"] = infoObj.isOOBCached
        // Gson leaves out null map values by default, so a null field is omitted from the body
        // rather than sent as null.
        return Gson().toJson(body)
    }

    override fun getResponseHandler(contentType: String?): ResponseHandler? {
        return BusinessApprovalDeclineParser()
    }

    override fun getURL(): String {
        // The cast throws unless the info object is a BusinessApprovalDeclineInfoObj.
        val infoObj = mBaseInfoObj as BusinessApprovalDeclineInfoObj
        // Same path as the approvals list of the fiid and authId; the body says what to do.
        val url = AppUtils.getFormattedString(R.string.payment_approval_url, infoObj.FIID, infoObj.authId)
        return mStrBaseUrl.toString() + url
    }
}
