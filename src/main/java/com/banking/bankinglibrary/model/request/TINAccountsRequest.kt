/*
 * Builds the gateway call that lists TIN accounts and parses replies with TinAccountsParser. It
 * shares its header rules with the entitlements request. The URL is the base URL plus the TIN
 * accounts path, filled from a TINAccountsInfoObj that must be set before getURL runs.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.network.response.parsers.TinAccountsParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.TINAccountsInfoObj

class TINAccountsRequest : GatewayServiceRequest() {
    init {
        methodType = 2
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        val requestHeaders = super.getRequestHeaders()

        addBMAHeaders(requestHeaders)
        // Set after addBMAHeaders, so this accept value wins over any entry that call made under
        // the same key.
        requestHeaders[AppUtils.getStringForId(R.string.accept)] = "application/json"

        return requestHeaders
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return TinAccountsParser()
    }

    override fun getURL(): String {
        val baseInfoObject: TINAccountsInfoObj = mBaseInfoObj as TINAccountsInfoObj

        // The format string takes the normalized fiid first and fiCustomerId second; a cast
        // failure above throws before formatting.
        val tinAccountsPath = AppUtils.getFormattedString(
            R.string.tin_accounts_url,
            AppUtils.normalizeDiPrefix(baseInfoObject.fiid), baseInfoObject.fiCustomerId
        )

        return StringBuilder().append(mStrBaseUrl).append(tinAccountsPath).toString()
    }
}
