/*
 * Builds the gateway call that fetches company information for token enforcement and parses it
 * with TokenEnforcementParser. The headers are the inherited set plus addBMAHeaders output and a
 * JSON accept value. The URL is the base URL and a company info path filled from a
 * TokenEnforcementInfoObj, which must be set before getURL runs.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.network.response.parsers.TokenEnforcementParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.TokenEnforcementInfoObj

class TokenEnforcementRequest : GatewayServiceRequest() {
    init {
        methodType = 2
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String> {
        val requestHeaders = super.getRequestHeaders()

        super.addBMAHeaders(requestHeaders)
        // Put after addBMAHeaders, so it replaces any accept value written earlier.
        requestHeaders.put(AppUtils.getStringForId(R.string.accept), "application/json")

        return requestHeaders
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return TokenEnforcementParser()
    }

    override fun getURL(): String {
        val baseInfoObject: TokenEnforcementInfoObj = mBaseInfoObj as TokenEnforcementInfoObj
        // Unlike the TIN and user access requests, fIID is inserted without normalizeDiPrefix,
        // followed by companyId.
        val companyInfoUrl = AppUtils.getFormattedString(
            R.string.company_info_url, baseInfoObject.fIID,
            baseInfoObject.companyId
        )

        return mStrBaseUrl.toString() + companyInfoUrl
    }

}
