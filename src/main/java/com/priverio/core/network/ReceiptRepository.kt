/*
 * Declares the receipt operations callers use: deleting one or many receipts, fetching receipt
 * details and merchant names, keeping duplicates and updating a receipt. Each operation except
 * cache invalidation returns a LiveDataRequestResult, so callers observe the outcome through it
 * rather than getting a value back directly.
 */
package com.priverio.core.network

import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.rest.model.SBReceiptDetail
import com.priverio.rest.model.SBReceiptDetailResponse
import com.priverio.rest.model.receipt.data.ReceiptData

import com.google.gson.JsonObject

interface ReceiptRepository {

    fun deleteMultipleReceipts(receiptIds: List<String>): LiveDataRequestResult<JsonObject?>

    fun deleteReceipt(receiptId: String): LiveDataRequestResult<Void?>

    fun getMerchantList(filterText: String?): LiveDataRequestResult<List<String>?>

    fun getReceiptDetailResponse(receiptId: String): LiveDataRequestResult<SBReceiptDetailResponse?>

    fun getReceiptDetailDataResponse(receiptId: String): LiveDataRequestResult<ReceiptData?>

    //Cache Invalidation

    fun invalidateReceiptCaches(vararg receiptIds: String)

    fun keepReceiptDuplicates(receiptId: String): LiveDataRequestResult<Void?>

    fun updateReceipt(receiptDetail: SBReceiptDetail?): LiveDataRequestResult<JsonObject?>
}
