/*
 * Declares the operations on draft receipts. Drafts are created from an image source or a file
 * path, and each create returns a local id. Drafts can be read by id or by state. Upload outcomes,
 * retries and deletion are recorded against that local id.
 */
package com.priverio.core.persistence.draftreceipt

import com.priverio.rest.model.ReceiptStatus
import okio.BufferedSource

/** Creates draft receipts on the device and moves them through their upload states. */
interface DraftReceiptController {
    fun openSession()
    fun closeSession()
    /**
     * Both create overloads return the long local id that the per-draft methods below take.
     */
    fun createDraftReceipt(bufferedSource: BufferedSource, externalAccountTransactionId: String?, expenseType: String?): Long
    fun createDraftReceipt(imagePath: String, externalAccountTransactionId: String?, expenseType: String?): Long
    fun getDraftReceipt(localId: Long): DraftReceipt?
    fun getErrorDraftReceipts(): List<DraftReceipt>
    fun getPendingDraftReceipts(): List<DraftReceipt>
    fun getReceiptByProcessingState(state: ProcessingTime): List<DraftReceipt>
    fun onDraftReceiptCompleted(localId: Long)
    fun onDraftReceiptFailed(localId: Long, considerErrorState: Boolean)
    fun onReceiptCreated(localId: Long, receiptId: String)
    fun onReceiptFailedToUpdateMetadata(localId: Long)
    fun onRetryToCreateReceipt(localId: Long)
    fun onTransactionCreated(localId: Long, response: ReceiptStatus): String?
    fun updateDraftReceipt(draftReceipt: DraftReceipt)
    fun clearRetries()
    fun clearRetries(localId: Long)
    fun updateDraftReceiptFromReceiptStatus(localId: Long, receiptStatus: ReceiptStatus)
    fun deleteDraftReceipt(localId: Long): Int
}
