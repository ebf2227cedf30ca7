/*
 * Emails sent to the user's receipt address, backed by the emails API and a long-polling status
 * endpoint. Every request goes through DataProviderUtils.queueAndUiNotify, so results arrive on
 * the main thread. Converting an email to a receipt is a chain: the conversion request's status
 * starts pollUntilDone, which re-polls from each main-thread callback until the status settles.
 * The listener is then told once.
 */
package com.priverio.core.data.provider

import com.google.gson.JsonObject
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.NonEmailReceiptPojo
import com.priverio.rest.SBError
import com.priverio.rest.api.EmailsApi
import com.priverio.rest.api.LongPollingApi
import com.priverio.rest.model.ReceiptStatus

class EmailDataProviderImpl(
    private val emailsApi: EmailsApi,
    private val longPollingApi: LongPollingApi
) : EmailDataProvider {

    override fun getEmailReceipts(listener: DataProviderCallback<List<NonEmailReceiptPojo>>) {
        DataProviderUtils.queueAndUiNotify(emailsApi.getEmails(), listener)
    }

    override fun deleteEmail(emailId: String, listener: DataProviderCallback<JsonObject>) {
        DataProviderUtils.queueAndUiNotify(emailsApi.deleteEmail(emailId), listener)
    }

    override fun convertEmailToReceipt(emailId: String, listener: DataProviderCallback<ReceiptStatus>) {
        // The caller's listener is wrapped, so it sees only the settled status, not the first one
        // the server returns.
        DataProviderUtils.queueAndUiNotify(emailsApi.convertToReceipt(emailId), object : DataProviderCallback<ReceiptStatus> {
            override fun onRetrieved(retrievedObject: ReceiptStatus) {
                pollUntilDone(retrievedObject, listener, MAX_POLLS)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    /** Long-polls the conversion's status until it is no longer queued or processing. */
    private fun pollUntilDone(status: ReceiptStatus, listener: DataProviderCallback<ReceiptStatus>, pollsLeft: Int) {
        val id = status.id
        // Polling also stops on a missing id, on a null or unrecognised status, and once the polls
        // are used up. The comparison is exact and case-sensitive. For example, if the status is
        // still "queued" after 10 polls, it is delivered as is.
        if (id == null || status.status !in PENDING_STATES || pollsLeft <= 0) {
            listener.onRetrieved(status)
            return
        }
        DataProviderUtils.queueAndUiNotify(longPollingApi.longPolling(id, LONG_POLL_TIMEOUT_SECONDS), object : DataProviderCallback<ReceiptStatus> {
            override fun onRetrieved(retrievedObject: ReceiptStatus) {
                pollUntilDone(retrievedObject, listener, pollsLeft - 1)
            }

            // Any failed poll ends the chain with onFailed; there is no retry.
            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun onEmailViewed(emailId: String) {
        // A null listener makes this fire-and-forget, so both the response and any error are
        // discarded.
        DataProviderUtils.queueAndUiNotify(emailsApi.markViewed(emailId), null)
    }

    override fun onAllProcessedEmailsViewed() {
        DataProviderUtils.queueAndUiNotify(emailsApi.markAllProcessedViewed(), null)
    }

    private companion object {
        val PENDING_STATES = setOf("initializing", "queued", "processing")
        const val LONG_POLL_TIMEOUT_SECONDS = 25
        /**
         * The polling limit counts only long-poll requests, not the first conversion request.
         */
        const val MAX_POLLS = 10
    }
}
