/*
 * Builds the gateway call that places a hold on a user's access, with the result read by
 * ConditionalResultParser. It uses method type 1, unlike most requests here, and a plain-text
 * content type with a JSON accept header. The URL needs a UserAccessHoldInfoObj holding fiid,
 * fiCustomerId and userId.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ConditionalResultParser
import app.net.parser.ResponseHandler
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj

class UserAccessHoldRequest : GatewayServiceRequest() {
    init {
        methodType = 1
        contentType = "text/plain"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()

        super.addBMAHeaders(requestHeaders)
        // Set after addBMAHeaders, so it overrides an accept entry from that call.
        requestHeaders.put(AppUtils.getStringForId(R.string.accept), "application/json")

        return requestHeaders
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return ConditionalResultParser()
    }

    override fun getURL(): String {
        val baseInfoObject: UserAccessHoldInfoObj = mBaseInfoObj as UserAccessHoldInfoObj

        // The three format arguments are the normalized fiid, fiCustomerId and userId, in that
        // order; only fiid is normalized.
        val userAccessHold = AppUtils.getFormattedString(
            R.string.user_access_hold_url,
            AppUtils.normalizeDiPrefix(baseInfoObject.fiid), baseInfoObject.fiCustomerId,
            baseInfoObject.userId
        )

        return mStrBaseUrl.toString() + userAccessHold
    }
}
