/*
 * Builds the gateway call that reads user access for a customer and parses replies with
 * UserAccessParser. Headers follow the shared pattern of inherited headers, then addBMAHeaders,
 * then a JSON accept value. getURL needs a UserAccessInfoObj and fills the access path with its
 * normalized fiid and fiCustomerId.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.network.response.parsers.UserAccessParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessInfoObj

class UserAccessRequest : GatewayServiceRequest() {
    init {
        methodType = 2
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()

        super.addBMAHeaders(requestHeaders)
        // Written last, so this accept value replaces any earlier one.
        requestHeaders.put(AppUtils.getStringForId(R.string.accept), "application/json")

        return requestHeaders
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserAccessParser()
    }

    override fun getURL(): String {
        // Throws if mBaseInfoObj is null or not a UserAccessInfoObj, before any URL text is built.
        val baseInfoObject: UserAccessInfoObj = mBaseInfoObj as UserAccessInfoObj

        val userAccessUrl = AppUtils.getFormattedString(
            R.string.user_access_url,
            AppUtils.normalizeDiPrefix(
                baseInfoObject.fiid
            ), baseInfoObject.fiCustomerId
        )

        return mStrBaseUrl.toString() + userAccessUrl
    }
}
