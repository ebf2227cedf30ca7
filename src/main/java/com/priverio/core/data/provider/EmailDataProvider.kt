package com.priverio.core.data.provider

import com.google.gson.JsonObject
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.NonEmailReceiptPojo
import com.priverio.rest.model.ReceiptStatus

/** Emails sent to the user's receipt address that were not taken as receipts. */
interface EmailDataProvider {
    fun getEmailReceipts(listener: DataProviderCallback<List<NonEmailReceiptPojo>>)
    fun deleteEmail(emailId: String, listener: DataProviderCallback<JsonObject>)
    /** Makes a receipt of the email and answers once its processing has finished. */
    fun convertEmailToReceipt(emailId: String, listener: DataProviderCallback<ReceiptStatus>)
    /**
     * Marks one email viewed on the server; no outcome is reported to the caller.
     */
    fun onEmailViewed(emailId: String)
    /**
     * Marks all processed emails viewed; nothing is reported back.
     */
    fun onAllProcessedEmailsViewed()
}
