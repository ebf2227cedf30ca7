/*
 * Builds the gateway call that fetches business customer data and hands the reply to
 * BusinessCustomerParser. The constructor sets the method type and a JSON content type.
 * getRequestHeaders takes the inherited headers and adds a JSON accept value and the session's
 * customer id. getURL appends a formatted path to mBaseInfoObj's base URL, so mBaseInfoObj must
 * already hold a BusinessCustomerInfoObj when the URL is requested.
 */
package com.banking.bankinglibrary.model.request

import app.net.parser.BusinessCustomerParser
import app.net.parser.ResponseHandler
import app.banking.helpers2.AppUtils
import app.session.AppSession
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj
import com.banking.bankinglibrary.model.request.beans.BusinessCustomerInfoObj

class BusinessCustomerRequest : GatewayServiceRequest() {

    init {
        methodType = 2
        contentType = "application/json"
    }

    override fun getRequestHeaders(): MutableMap<String, String> {
        val requestHeaders = super.getRequestHeaders()
        requestHeaders[AppUtils.getStringForId(R.string.accept)] =
            "application/json"

        val appSession = AppSession.getInstance()
        // The customer id comes from the shared AppSession singleton at header-building time,
        // under a literal header name rather than a resource string, so it reflects whoever is
        // signed in when the request runs.
        requestHeaders["intuit_authid"] = appSession.customerId

        return requestHeaders

    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return BusinessCustomerParser()

    }


    override fun getURL(): String {
        // The cast throws if mBaseInfoObj is null or of another type; the result is then read
        // through its AccountDetailsInfoObj supertype for fiid and authId, which fill the two
        // slots of the URL format string in that order.
        val baseInfoObject: AccountDetailsInfoObj = mBaseInfoObj as BusinessCustomerInfoObj

        val businessCustomersUrl = AppUtils.getFormattedString(
            R.string.business_accounts_url,
            baseInfoObject.fiid, baseInfoObject.authId
        )

        return mStrBaseUrl.toString() + businessCustomersUrl
    }
}
