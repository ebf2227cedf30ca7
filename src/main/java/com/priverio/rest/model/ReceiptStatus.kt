package com.priverio.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a receipt upload and to long polling of it: the transaction [id], its
 * queue [status], the expected processing time, and the receipts created from it once processed.
 */
data class ReceiptStatus(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("expectedProcessingTime") val expectedProcessingTime: String? = null,
    @SerializedName("receipts") val receipts: List<ReceiptReference>? = null
) {
    /**
     * Ids here may be null or empty. extractFirstReceiptId skips those and gives null when there
     * is no list or no usable id remains.
     */
    data class ReceiptReference(@SerializedName("id") val id: String? = null)

    /** The id of the first receipt created from this transaction, or null while processing. */
    fun extractFirstReceiptId(): String? = receipts?.firstOrNull { !it.id.isNullOrEmpty() }?.id
}
