/*
 * Builds the gateway POST that verifies a one-time passcode. The body is the serialized
 * VerifyOTPInfoObj held in mBaseInfoObj, the headers are the base set plus BMA headers, and
 * InitiateOTPParser reads the reply. The URL takes the institution ID from resources, not from the
 * bean.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.VerifyOTPInfoObj
import app.banking.helpers2.AppUtils
import app.net.parser.InitiateOTPParser
import app.net.parser.ResponseHandler

class VerifyOTPRequest : GatewayServiceRequest() {

    init {
        setMethodType(BaseRequestCreator.REQUEST_METHOD_POST)
    }

    override fun getRequestBody(): String {
        // The cast fails at runtime unless the request was built with a VerifyOTPInfoObj.
        val requestObj = mBaseInfoObj as VerifyOTPInfoObj
        return serialize(requestObj)
    }

    /**
     * Headers: a full set of basic and BMA headers.
     */
    override fun getRequestHeaders(): Map<String, String> {
        val headers = super.requestHeaders
        //Add BMA Headers
        super.addBMAHeaders(headers)
        return headers
    }

    override fun getResponseHandler(contentType: String?): ResponseHandler {
        return InitiateOTPParser()
    }

    override fun getURL(): String {
         val newurl = StringBuilder().append(mStrBaseUrl)
         val fiid = AppUtils.getStringById(R.string.fiid)
         return newurl.append(AppUtils.getFormattedString(R.string.verify_oob, AppUtils.normalizeDiPrefix(fiid))).toString()
    }
}
