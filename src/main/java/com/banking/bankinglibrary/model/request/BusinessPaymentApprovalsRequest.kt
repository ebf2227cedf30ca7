/*
 * Builds the gateway call for business payment approvals and parses replies with
 * BusinessPaymentApprovalsParser. Headers are the inherited set plus whatever addBMAHeaders adds
 * and a JSON accept value. The URL is the base URL followed by the payment approval path filled
 * with fiid and authId, so mBaseInfoObj must be a BusinessPaymentApprovalsInfoObj before getURL
 * runs.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.network.response.parsers.BusinessPaymentApprovalsParser
import app.net.parser.ResponseHandler
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj
import com.banking.bankinglibrary.model.request.beans.BusinessPaymentApprovalsInfoObj

class BusinessPaymentApprovalsRequest : GatewayServiceRequest() {
    init {
        methodType = 2
        contentType = "application/json"
    }
    override fun getRequestHeaders(): MutableMap<String, String>? {
    val requestHeaders = super.getRequestHeaders()

    addBMAHeaders(requestHeaders)
    // Written after addBMAHeaders, so this accept value replaces any entry that call put under the
    // same key.
    requestHeaders[AppUtils.getStringForId(R.string.accept)] = "application/json"

    return requestHeaders

    }


    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return BusinessPaymentApprovalsParser()
    }

    override fun getURL(): String {
        // Throws if mBaseInfoObj is null or not a BusinessPaymentApprovalsInfoObj.
        val baseInfoObject: AccountDetailsInfoObj = mBaseInfoObj as BusinessPaymentApprovalsInfoObj

        val url = AppUtils.getFormattedString(
            R.string.payment_approval_url,
            baseInfoObject.fiid, baseInfoObject.authId
        )

        return mStrBaseUrl.toString() + url
}

}
