/*
 * Fronts UsersApi and keeps the SessionStore in step with successful replies. The receipt email
 * and client information are written to the store, and the cached client information serves CACHE
 * and fallback reads. Every network call goes through DataProviderUtils.queueAndUiNotify, and the
 * wrapping callbacks update the store before passing results on.
 */
package com.priverio.core.data.provider

import com.google.gson.JsonObject
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.EmailAvailablePojo
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.api.UsersApi
import com.priverio.rest.model.SBTipsResponse
import com.priverio.rest.model.SBUser
import com.priverio.rest.model.clientInfo.ClientInformation

class UserDataProviderImpl(
    private val usersApi: UsersApi,
    private val sessionStore: SessionStore,
    private val analyticsTracker: AnalyticsTracker?
) : UserDataProvider {
    private val random = java.util.Random()

    override fun getCurrentUser(listener: DataProviderCallback<SBUser>) {
        DataProviderUtils.queueAndUiNotify(usersApi.getCurrentUser(), object : DataProviderCallback<SBUser> {
            override fun onRetrieved(retrievedObject: SBUser) {
                // Only a non-null email overwrites the stored one, so a user without one keeps
                // whatever was stored before.
                retrievedObject.receiptAccountEmail?.let { sessionStore.receiptEmail = it }
                listener.onRetrieved(retrievedObject)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun getClientInformation(source: ProviderSource, listener: DataProviderCallback<ClientInformation>) {
        // Read once before any request, so the fallback below uses the value that was present when
        // the call began.
        val cached = sessionStore.clientInformation
        // CACHE never touches the network. It answers directly from the store, or fails with
        // PARSE_ERROR when nothing is cached.
        if (source == ProviderSource.CACHE) {
            if (cached != null) listener.onRetrieved(cached) else listener.onFailed(SBError(SBError.PARSE_ERROR, "No cached client information."))
            return
        }
        DataProviderUtils.queueAndUiNotify(usersApi.getClientInformation(), object : DataProviderCallback<ClientInformation> {
            override fun onRetrieved(retrievedObject: ClientInformation) {
                sessionStore.clientInformation = retrievedObject
                listener.onRetrieved(retrievedObject)
            }

            override fun onFailed(error: SBError) {
                // Only API_CACHE_FALLBACK with something cached turns a failed call into a
                // success. Any other source, or an empty cache, passes the error on.
                if (source == ProviderSource.API_CACHE_FALLBACK && cached != null) {
                    listener.onRetrieved(cached)
                } else {
                    listener.onFailed(error)
                }
            }
        })
    }

    override fun getTips(listener: DataProviderCallback<String>) {
        DataProviderUtils.queueAndUiNotify(usersApi.getTips(), object : DataProviderCallback<SBTipsResponse> {
            override fun onRetrieved(retrievedObject: SBTipsResponse) {
                val tips = retrievedObject.tips
                // A null or empty list is reported as a parse failure rather than as an empty
                // answer.
                if (tips.isNullOrEmpty()) {
                    listener.onFailed(SBError(SBError.PARSE_ERROR, "Null object in json response."))
                } else {
                    // Picks one tip uniformly at random. With 3 tips, nextInt(3) yields 0, 1 or 2,
                    // and that entry's message is returned.
                    listener.onRetrieved(tips[random.nextInt(tips.size)].message)
                }
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun updateEmailReceipt(email: String, listener: DataProviderCallback<JsonObject>) {
        val body = JsonObject().apply { addProperty("email", email) }
        DataProviderUtils.queueAndUiNotify(usersApi.updateReceiptEmail(body), object : DataProviderCallback<JsonObject> {
            override fun onRetrieved(retrievedObject: JsonObject) {
                // The store changes only after the server accepts the update, and it uses the
                // email that was sent rather than anything from the reply.
                sessionStore.receiptEmail = email
                listener.onRetrieved(retrievedObject)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun getTags(listener: DataProviderCallback<List<String>>) {
        DataProviderUtils.queueAndUiNotify(usersApi.getTags(), listener)
    }

    override fun checkEmailAvailability(email: String, listener: DataProviderCallback<EmailAvailablePojo>) {
        DataProviderUtils.queueAndUiNotify(usersApi.checkEmailAvailability(email), listener)
    }
}
