/*
 * Builds the receipts-service URL that looks up the integration user for the signed-in customer
 * and parses replies with IntegrationUserParser. Signed headers, content type and the base URL all
 * come from ReceiptsBaseRequest, so this class adds only the path and two query parameters.
 */
package com.banking.bankinglibrary.model.request

import android.net.Uri
import app.banking.helpers2.AppUtils
import app.net.parser.IntegrationUserParser
import app.net.parser.ResponseHandler
import app.session.AppSession
import com.banking.bankinglibrary.R

class IntegrationUserRequest : ReceiptsBaseRequest() {


    /**
     * Query keys for the institution and its user; their values are filled in by getURL.
     */
    private val QUERY_INSTITUTION_ID = "institutionId"
    private val QUERY_INSTITUTION_USER_ID = "institutionUserId"

    init {
        methodType = 2
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return IntegrationUserParser()
    }

    override fun getURL(): String? {
        val uriBuilder = Uri.parse(baseUrl).buildUpon()

        // appendEncodedPath adds the resource text without escaping, so that path must already be
        // URL-safe; the query values below are escaped by the builder.
        uriBuilder.appendEncodedPath(AppUtils.getStringForId(R.string.sensibill_integration_users_url))
        uriBuilder.appendQueryParameter(
            QUERY_INSTITUTION_ID,
            AppUtils.normalizeDiPrefix(AppUtils.getStringForId(R.string.fiid))
        )
        val appSession = AppSession.getInstance()
        uriBuilder.appendQueryParameter(QUERY_INSTITUTION_USER_ID, appSession.customerId)


        return uriBuilder.toString()
    }
}
