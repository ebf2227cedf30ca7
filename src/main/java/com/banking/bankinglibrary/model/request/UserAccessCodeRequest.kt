/*
 * Builds the gateway call that generates a user access code, with replies parsed by
 * UserAccessCodeParser. The body content type is plain text while the accept header asks for JSON.
 * getURL fills the code-generation path with FIID, authId and userId from a UserAccessCodeInfoObj,
 * so that object must be set beforehand.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.net.parser.UserAccessCodeParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj

class UserAccessCodeRequest : GatewayServiceRequest() {
    init {
        methodType = 2
        contentType = "text/plain"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()

        super.addBMAHeaders(requestHeaders)
        // Added after addBMAHeaders, so this accept value wins on a key clash.
        requestHeaders.put(AppUtils.getStringForId(R.string.accept), "application/json")

        return requestHeaders
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserAccessCodeParser()
    }

    override fun getURL(): String {
        // Throws if mBaseInfoObj is null or not a UserAccessCodeInfoObj; FIID is used without
        // normalization.
        val baseInfoObject: UserAccessCodeInfoObj = mBaseInfoObj as UserAccessCodeInfoObj

        val userAccessCodeUrl = AppUtils.getFormattedString(
            R.string.user_access_generate_access_code_url, baseInfoObject.FIID,
            baseInfoObject.authId, baseInfoObject.userId
        )

        return mStrBaseUrl.toString() + userAccessCodeUrl
    }
}
