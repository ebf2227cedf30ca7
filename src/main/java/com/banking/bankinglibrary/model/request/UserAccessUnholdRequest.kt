package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj
import app.banking.helpers2.AppUtils
import app.net.parser.ConditionalResultParser
import app.net.parser.ResponseHandler

/**
 * User Access Unhold. This request needs to have the unhold
 * user name / user id in the URL
 *
 */

class UserAccessUnholdRequest : GatewayServiceRequest() {

    init {
        setMethodType(BaseRequestCreator.REQUEST_METHOD_POST)
        setContentType("text/plain")
    }

    /**
     * Headers: a full set of basic and BMA headers.
     */
    override fun getRequestHeaders(): Map<String, String> {
        val headers = super.requestHeaders
        //Add BMA Headers
        super.addBMAHeaders(headers)
        // Responses are parsed as JSON, so the accept header is set after the BMA headers and
        // overrides any accept value they add.
        headers[AppUtils.getStringById(R.string.accept)] = "application/json"
        return headers
    }

    /**
     * @return conditional response parser that handles both success
     * and failure cases
     */
    override fun getResponseHandler(contentType: String?): ResponseHandler {
        return ConditionalResultParser()
    }

    /**
     * The URL for the unhold includes both the customer id and the userid / user name
     * of the user to unhold.
     *
     * @return URL
     */
    override fun getURL(): String {
        // The cast fails with ClassCastException unless the request was built with a
        // UserAccessUnholdInfoObj.
        val requestObj = mBaseInfoObj as UserAccessUnholdInfoObj
        // FIID is normalized here even though the bean may expose it already, so the URL always
        // carries the normalized prefix; the three values fill the format string in order: FIID,
        // customer id, user id.
        val userAccessUnheoldUrl = AppUtils.getFormattedString(R.string.user_access_unhold_url,
                AppUtils.normalizeDiPrefix(requestObj.fiid), requestObj.fiCustomerId, requestObj.userId)
        return mStrBaseUrl.toString() + userAccessUnheoldUrl
    }
}
