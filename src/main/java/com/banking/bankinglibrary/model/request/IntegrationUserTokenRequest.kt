/*
 * Builds the receipts-service URL that requests an integration user token and hands replies to
 * IntegrationUserTokenHandler. The institution is identified by the normalized fiid resource and
 * the user by the session's customer id, and the last known access token is added as a third query
 * parameter. Unlike the cast-based requests here, mBaseInfoObj is checked with is, so a missing or
 * differently typed object does not throw and simply leaves the token unset.
 */
package com.banking.bankinglibrary.model.request

import android.net.Uri
import app.banking.helpers2.AppUtils
import app.net.parser.IntegrationUserTokenHandler
import app.net.parser.ResponseHandler
import app.session.AppSession
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj

class IntegrationUserTokenRequest : ReceiptsBaseRequest() {


    private val QUERY_INSTITUTION_ID = "institutionId"
    private val QUERY_INSTITUTION_USER_ID = "institutionUserId"
    private val QUERY_LAST_KNOWN_INTEGRATION_ACCESS_TOKEN = "lastKnownIntegrationAccessToken"

    init {
        methodType = 2
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return IntegrationUserTokenHandler()
    }

    override fun getURL(): String? {
        val infoObj = mBaseInfoObj
        // Stays null unless the request object is an IntegrationUserTokenInfoObj.
        var oldToken: String? = null

        if (infoObj is IntegrationUserTokenInfoObj) {
            oldToken = infoObj.oldToken
        }


        val uriBuilder = Uri.parse(baseUrl).buildUpon()

        // The path resource is appended unescaped, while every query value below is escaped by the
        // builder.
        uriBuilder.appendEncodedPath(AppUtils.getStringForId(R.string.sensibill_integration_user_tokens_url))
        uriBuilder.appendQueryParameter(
            QUERY_INSTITUTION_ID,
            AppUtils.normalizeDiPrefix(AppUtils.getStringForId(R.string.fiid))
        )
        val appSession = AppSession.getInstance()
        uriBuilder.appendQueryParameter(QUERY_INSTITUTION_USER_ID, appSession.customerId)

        uriBuilder.appendQueryParameter(
            QUERY_LAST_KNOWN_INTEGRATION_ACCESS_TOKEN,
            oldToken
        )


        return uriBuilder.toString()
    }
}
