package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.net.parser.UserResetPasswordParser

/**
 * User Access Reset Password request. This request needs to have the user name / user id and
 * destination id in the URL.
 *
 */

class UserResetPasswordRequest : GatewayServiceRequest() {

    init {
        setMethodType(BaseRequestCreator.REQUEST_METHOD_PUT)
        setContentType("text/plain")
    }

    /**
     * Headers: a full set of basic and BMA headers.
     */
    override fun getRequestHeaders(): Map<String, String> {
        val headers = super.requestHeaders
        //Add BMA Headers
        super.addBMAHeaders(headers)
        // Set after the BMA headers so this accept value wins if they also set one.
        headers[AppUtils.getStringById(R.string.accept)] = "application/json"
        return headers
    }

    /**
     * @return the response parser for the reset password response
     */
    override fun getResponseHandler(contentType: String?): ResponseHandler {
        return UserResetPasswordParser()
    }

    /**
     * The URL for the reset password includes user name / user id and the destination id
     * to reset the password for
     *
     * @return URL
     */
    override fun getURL(): String {
        // The cast fails unless the request was built with a UserResetPasswordInfoObj.
        val requestObj = mBaseInfoObj as UserResetPasswordInfoObj
        // The bean's FIID getter already normalizes the prefix, so it is passed as is; arguments
        // fill the format string in order: FIID, auth id, user id, destination id.
        val userAccessResetPwdUrl = AppUtils.getFormattedString(R.string.user_access_reset_password_url, requestObj.FIID,
                requestObj.authId, requestObj.userId, requestObj.destinationId)
        return mStrBaseUrl.toString() + userAccessResetPwdUrl
    }

}
