/*
 * Declares the row operations the draft receipt controller performs, each row addressed by its
 * local id. Through DataPersistenceManager it also supplies attachManager and releaseManager,
 * which the controller calls around each use unless a session keeps the manager attached.
 */
package com.priverio.core.persistence.draftreceipt

import com.priverio.core.persistence.DataPersistenceManager
import com.priverio.rest.model.SBFolder

interface DraftReceiptManager : DataPersistenceManager {
    fun addDraftReceipt(draftReceipt: DraftRowReceipt): Boolean
    fun addFolder(localId: Long, folder: SBFolder) : Boolean
    fun getReceiptByLocalId(localId: Long): DraftReceipt?
    fun getReceiptByReceiptId(receiptId: String): DraftReceipt?
    fun getLastReceipt(): DraftReceipt?
    fun getReceiptsByState(state: DraftReceiptState, isAscendingOrder: Boolean): List<DraftReceipt>
    fun getAllReceipts(isAscendingOrder: Boolean) : List<DraftReceipt>
    fun getReceiptsByProcessingTime(state: ProcessingTime, isAscendingOrder: Boolean): List<DraftReceipt>
    fun updateImagePath(localId: Long, imagePath: String): Boolean
    fun updateState(localId: Long, state: DraftReceiptState): Boolean
    fun updateQueueState(localId: Long, state: QueueState): Boolean
    fun updateProcessingState(localId: Long, state: ProcessingTime): Boolean
    fun updateReceiptId(localId: Long, receiptId: String): Boolean
    /**
     * The controller calls this only when the stored row has no transaction id yet.
     */
    fun updateTransactionId(localId: Long, transactionId: String): Boolean
    fun updateExpenseType(localId: Long, expenseType: String): Boolean
    fun updateNotes(localId: Long, notes: String): Boolean
    fun updateStarred(localId: Long, starred : Boolean): Boolean
    fun updateExchangeReminder(localId: Long, exchangeReminder : Boolean): Boolean
    fun updateWarrantyReminder(localId: Long, warrantyReminder : Boolean): Boolean
    /**
     * The controller writes the old count plus one on failure and 0 on retry or reset.
     */
    fun updateRetries(localId: Long, retries: Int) : Boolean
    fun clearRetryColumn() : Int
    /**
     * The controller returns this count unchanged from deleteDraftReceipt.
     */
    fun deleteByLocalId(localId: Long) : Int
    fun deleteByReceiptId(receiptId: String) : Int
    /** Deletes every draft row of the current user; returns how many there were. */
    fun purgeRows(): Int
}
