/*
 * Captures a draft receipt as a serializable, read-only transaction snapshot for analytics. The
 * internal constructor copies identifiers from the draft receipt along with the given error. It
 * maps the receipt's state to a transaction status through the companion helper. The image starts
 * null and can only be set inside this class.
 */
package com.priverio.core.analytic

import android.graphics.Bitmap

import com.priverio.core.persistence.draftreceipt.DraftReceipt
import com.priverio.core.persistence.draftreceipt.DraftReceiptState
import com.priverio.core.persistence.draftreceipt.hasTransactionId

import java.io.Serializable

class TransactionImpl(
        /**
         * Although the fields all seem to be Java style setable, these will never get changed once
         * initialized in the constructor below.
         */
        override val status: Transaction.Status,
        override val transactionId: String?,
        override val externalTransactionId: String?,
        override val receiptId: String?,
        override val userId: String?,
        override val localId: String,
        override val error: Transaction.Error) : Transaction, Serializable {

    override var image: Bitmap? = null
        private set

    internal constructor(draftReceipt: DraftReceipt, transactionError: Transaction.Error) : this(
            status = getStatusBasedOnDraftState(draftReceipt),
            transactionId = draftReceipt.transactionId,
            externalTransactionId = draftReceipt.externalAccountTransactionId,
            receiptId = draftReceipt.receiptId,
            userId = draftReceipt.user,
            localId = draftReceipt.id.toString(),
            error = transactionError)

    companion object {
        private fun getStatusBasedOnDraftState(draftReceipt: DraftReceipt): Transaction.Status {
            // A missing state maps straight to UNKNOWN.
            val state = draftReceipt.state ?: return Transaction.Status.UNKNOWN
            return when (state) {
                DraftReceiptState.PENDING -> {
                    when {
                        // A pending receipt that already has a transaction id is being processed,
                        // while one without it is still uploading.
                        draftReceipt.hasTransactionId -> Transaction.Status.PROCESSING
                        else -> Transaction.Status.UPLOADING
                    }
                }
                DraftReceiptState.ERROR -> Transaction.Status.FAILED
                // Created, pending-metadata and completed states all count as COMPLETED for
                // analytics.
                DraftReceiptState.CREATED,
                DraftReceiptState.PENDING_META_DATA,
                DraftReceiptState.COMPLETED -> Transaction.Status.COMPLETED
                else -> Transaction.Status.UNKNOWN
            }
        }
    }
}
