/*
 * Builds the gateway call for account entitlements of a TIN customer and parses replies with
 * TinEntitlementsParser. Headers are the inherited set plus addBMAHeaders output and a JSON accept
 * value. getURL fills the entitlements path with the normalized fiid and the customer id from a
 * TINAccountEntitlementsInfoObj, which must already be set.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.network.response.parsers.TinEntitlementsParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.TINAccountEntitlementsInfoObj

class TINAccountEntitlementsRequest : GatewayServiceRequest() {
    init {
        methodType = 2
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()

        addBMAHeaders(requestHeaders)
        // Written last, so it overrides any accept entry from the inherited or added headers.
        requestHeaders[AppUtils.getStringForId(R.string.accept)] = "application/json"

        return requestHeaders
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return TinEntitlementsParser()
    }

    override fun getURL(): String {
        // Throws if mBaseInfoObj is null or of another type.
        val baseInfoObject: TINAccountEntitlementsInfoObj =
            mBaseInfoObj as TINAccountEntitlementsInfoObj

        // Only fiid goes through normalizeDiPrefix; fiCustomerId is inserted as given.
        val tinAccountsPath = AppUtils.getFormattedString(
            R.string.tin_account_entitlements_url,
            AppUtils.normalizeDiPrefix(baseInfoObject.fiid), baseInfoObject.fiCustomerId
        )

        return StringBuilder().append(mStrBaseUrl).append(tinAccountsPath).toString()
    }
}
