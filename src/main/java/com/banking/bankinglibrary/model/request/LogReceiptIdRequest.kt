/*
 * Sends a receipt id to the receipts service and reads the outcome with StatusCheckParser.
 * getRequestBody turns the LogReceiptIdInfoObj's receiptId into a one-field JSON object, and
 * getURL appends the log path to the receipts base URL. Headers and content type come from
 * ReceiptsBaseRequest.
 */
package com.banking.bankinglibrary.model.request

import android.net.Uri
import app.banking.helpers2.AppUtils
import app.net.parser.ResponseHandler
import app.net.parser.StatusCheckParser
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj
import com.google.gson.JsonObject

class LogReceiptIdRequest : ReceiptsBaseRequest() {

    init {
        methodType = 1

    }

    override fun getRequestBody(): String? {
        val receiptRequest = JsonObject()

        // Throws if mBaseInfoObj is null or not a LogReceiptIdInfoObj; for a receiptId of "abc"
        // the body becomes {"receiptId":"abc"}.
        val baseInfoObject: LogReceiptIdInfoObj = mBaseInfoObj as LogReceiptIdInfoObj
        receiptRequest.addProperty("receiptId",baseInfoObject.receiptId )

        return receiptRequest.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return StatusCheckParser()
    }

    override fun getURL(): String? {
        val uriBuilder = Uri.parse(baseUrl).buildUpon()

        uriBuilder.appendEncodedPath(AppUtils.getStringForId(R.string.log_receipt_id_url))

        return uriBuilder.toString()
    }
}
