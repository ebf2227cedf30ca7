/*
 * Stores draft receipts locally and moves them through their upload life cycle. An image, given as
 * a stream or a path, becomes a PENDING row for the signed-in user. Later server responses become
 * state, queue, processing-time, transaction-id and receipt-id updates through
 * DraftReceiptManager. Every manager call runs inside useDraftReceiptManager, which attaches the
 * manager before the call and releases it after, unless openSession has already attached it. The
 * keepConnectionOpened flag is the only shared state, and closeSession must follow openSession for
 * the manager to be released.
 */
package com.priverio.core.persistence.draftreceipt

import android.os.Looper
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.TransactionEvent
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.ReceiptStatus
import okhttp3.internal.io.FileSystem
import okio.BufferedSource
import okio.buffer
import java.io.File
import java.util.Locale

internal class DraftReceiptControllerImp(
    private val draftReceiptManager: DraftReceiptManager,
    private val sessionStore: SessionStore,
    private val fileSystem: FileSystem,
    private val analyticsTracker: AnalyticsTracker,
    private val storage: StorageDirectories
) : DraftReceiptController {
    /**
     * True between openSession and closeSession; while it is set, the per-call attach and release
     * in useDraftReceiptManager are skipped, so the manager stays attached across calls.
     */
    private var keepConnectionOpened = false

    /**
     * Only the first call attaches; repeated calls while open do nothing, so one closeSession
     * undoes any number of openSession calls.
     */
    override fun openSession() {
        if (!keepConnectionOpened) {
            keepConnectionOpened = true
            draftReceiptManager.attachManager()
        }
    }

    override fun closeSession() {
        if (keepConnectionOpened) {
            keepConnectionOpened = false
            draftReceiptManager.releaseManager()
        }
    }

    private fun attachDraftReceiptManager() {
        if (!keepConnectionOpened) {
            draftReceiptManager.attachManager()
        }
    }

    private fun releaseDraftReceiptManager() {
        if (!keepConnectionOpened) {
            draftReceiptManager.releaseManager()
        }
    }

    override fun createDraftReceipt(
        bufferedSource: BufferedSource,
        externalAccountTransactionId: String?,
        expenseType: String?
    ): Long {
        // The name is the prefix, the current milliseconds, then "_" and the extension; at
        // 1700000000000 ms the file is RECEIPT_IMG_1700000000000_.tmp.
        val file = File(storage.storageDirectory, TEMP_FILE_NAME + System.currentTimeMillis() + "_$TEMP_FILE_EXT")
        try {
            file.createNewFile()
            fileSystem.sink(file).buffer().use { bufferedSink ->
                bufferedSink.writeAll(bufferedSource)
                bufferedSink.flush()
            }
        } catch (e: Exception) {
            // Any failure while creating or writing the file yields -1, the same value every
            // failed create returns.
            return -1
        }
        // The copied image is stored through the path-based overload, which returns the new row id
        // or -1.
        return createDraftReceipt(file.absolutePath, externalAccountTransactionId, expenseType)
    }

    override fun createDraftReceipt(
        imagePath: String,
        externalAccountTransactionId: String?,
        expenseType: String?
    ): Long {
        val user = sessionStore.userIdentifier
        // Without a signed-in user no row is written.
        if (user == null) {
            return -1
        } else {
            val receipt = DraftRowReceipt()
            receipt.imagePath = (imagePath)
            receipt.externalAccountTransactionId = (externalAccountTransactionId)
            receipt.state = (DraftReceiptState.PENDING)
            receipt.user = (user)
            receipt.expenseType = (expenseType)
            return useDraftReceiptManager {

                //Delete all the success transactions from table
                for (feedEntry in draftReceiptManager.getReceiptsByState(DraftReceiptState.COMPLETED, true))
                    draftReceiptManager.deleteByLocalId(feedEntry.id)

                // The new row's id is read back through getLastReceipt. The analytics event is
                // built from that stored row and is sent only when both the insert and the
                // read-back succeed.
                if (draftReceiptManager.addDraftReceipt(receipt)) {
                    val lastReceipt = draftReceiptManager.getLastReceipt()
                    if (lastReceipt != null) {
                        analyticsTracker.trackEvent(TransactionEvent(), TransactionEvent.buildMap(lastReceipt))
                        return@useDraftReceiptManager lastReceipt.id
                    }
                }
                // Reached when the insert fails or no last receipt is found.
                return@useDraftReceiptManager -1
            }
        }
    }

    override fun getDraftReceipt(localId: Long): DraftReceipt? {
        return useDraftReceiptManager { draftReceiptManager.getReceiptByLocalId(localId) }
    }

    override fun getErrorDraftReceipts(): List<DraftReceipt> {
        return useDraftReceiptManager { draftReceiptManager.getReceiptsByState(DraftReceiptState.ERROR, false) }
    }

    override fun getPendingDraftReceipts(): List<DraftReceipt> {
        return useDraftReceiptManager { draftReceiptManager.getReceiptsByState(DraftReceiptState.PENDING, false) }
    }

    override fun getReceiptByProcessingState(state: ProcessingTime): List<DraftReceipt> {
        return useDraftReceiptManager { draftReceiptManager.getReceiptsByProcessingTime(state, false) }
    }

    override fun onDraftReceiptCompleted(localId: Long) {
        useDraftReceiptManager { draftReceiptManager.updateState(localId, DraftReceiptState.COMPLETED) }
    }

    override fun onDraftReceiptFailed(localId: Long, considerErrorState: Boolean) {
        useDraftReceiptManager {
            // A missing row counts as 0 retries, so the stored count becomes 1; a row with 2
            // retries goes to 3. The state becomes ERROR only when considerErrorState is true.
            val receipt = draftReceiptManager.getReceiptByLocalId(localId)
            var retries = receipt?.retries ?: 0
            retries = retries + 1
            draftReceiptManager.updateRetries(localId, retries)
            if (considerErrorState) draftReceiptManager.updateState(localId, DraftReceiptState.ERROR)
        }
    }

    override fun onReceiptCreated(localId: Long, receiptId: String) {
        useDraftReceiptManager {
            draftReceiptManager.updateState(localId, DraftReceiptState.CREATED)
            draftReceiptManager.updateReceiptId(localId, receiptId)
            // The row is read before the image path is cleared, so the old path is still known for
            // the file deletion.
            val draftReceipt = draftReceiptManager.getReceiptByLocalId(localId)
            // The receipt now exists remotely, so the local image path is cleared and the image deleted.
            draftReceiptManager.updateImagePath(localId, "")
            // delete the image file, and its folder if that is left empty
            if (deleteFileAndContainingFolderIfEmpty(draftReceipt?.imagePath) && draftReceipt != null) {
                draftReceipt.imagePath
            }
        }
    }

    override fun onReceiptFailedToUpdateMetadata(localId: Long) {
        useDraftReceiptManager { draftReceiptManager.updateState(localId, DraftReceiptState.PENDING_META_DATA) }
    }

    override fun onRetryToCreateReceipt(localId: Long) {
        useDraftReceiptManager {
            // Unknown ids are ignored; otherwise the row returns to PENDING with its retry count
            // reset to 0.
            val draftReceipt = draftReceiptManager.getReceiptByLocalId(localId)
            if (draftReceipt != null) {
                draftReceiptManager.updateState(localId, DraftReceiptState.PENDING)
                draftReceiptManager.updateRetries(localId, 0)
            }
        }
    }

    override fun onTransactionCreated(localId: Long, response: ReceiptStatus): String? {
        // check throws IllegalStateException when this is called on the main thread.
        check(!(Looper.getMainLooper().thread === Thread.currentThread())) { DraftReceiptControllerImp::class.java.simpleName + "#onTransactionCreated can not be run in the UI THREAD" }
        response.toString()
        updateDraftReceiptFromReceiptStatus(localId, response)

        // The receipt id is read after the update, so it is the one just stored from the status if
        // there was one; otherwise it is any earlier value or null.
        return useDraftReceiptManager { draftReceiptManager.getReceiptByLocalId(localId)?.receiptId }
    }

    override fun updateDraftReceipt(draftReceipt: DraftReceipt) {
        useDraftReceiptManager {
            // Only non-null fields are written, each by its own manager call; a null field leaves
            // the stored value unchanged.
            draftReceipt.imagePath?.let { draftReceiptManager.updateImagePath(draftReceipt.getId(), it) }
            draftReceipt.expenseType?.let { draftReceiptManager.updateExpenseType(draftReceipt.getId(), it) }
            draftReceipt.state?.let { draftReceiptManager.updateState(draftReceipt.getId(), it) }
            draftReceipt.starred?.let { draftReceiptManager.updateStarred(draftReceipt.getId(), it) }
            // Folders are added one by one rather than replaced, and null entries are skipped.
            draftReceipt.folders?.let {folders ->
                folders.forEach { folder ->
                    folder?.let { draftReceiptManager.addFolder(draftReceipt.getId(), it) }
                }
            }
            draftReceipt.note?.let { draftReceiptManager.updateNotes(draftReceipt.getId(), it) }
            draftReceipt.exchangeReminder?.let {
                draftReceiptManager.updateExchangeReminder(
                    draftReceipt.getId(),
                    it
                )
            }
            draftReceipt.warrantyReminder?.let {
                draftReceiptManager.updateWarrantyReminder(
                    draftReceipt.getId(),
                    it
                )
            }
        }
    }

    override fun clearRetries() {
        useDraftReceiptManager { draftReceiptManager.clearRetryColumn() }
    }

    override fun clearRetries(localId: Long) {
        useDraftReceiptManager { draftReceiptManager.updateRetries(localId, 0) }
    }

    override fun updateDraftReceiptFromReceiptStatus(localId: Long, receiptStatus: ReceiptStatus) {
        useDraftReceiptManager {
            val transactionId = receiptStatus.id
            // The transaction id is written only when the stored row has none; a row that cannot
            // be found also counts as having none.
            if (transactionId != null && draftReceiptManager.getReceiptByLocalId(localId)?.transactionId == null)
                draftReceiptManager.updateTransactionId(localId, transactionId)
            var queueState: QueueState? = null
            val statusText = receiptStatus.status
            if (statusText != null)
                // The status text is lowercased with a fixed locale before parsing. If queueState
                // stays null, no queue update is made.
                queueState = QueueState.fromString(statusText.lowercase(Locale.CANADA))
            queueState?.let { draftReceiptManager.updateQueueState(localId, it) }
            val expectedProcessingTime = receiptStatus.expectedProcessingTime
            if (expectedProcessingTime != null) {
                // A processing time that cannot be parsed leaves the stored one unchanged.
                val processingTime = ProcessingTime.fromString(expectedProcessingTime)
                if (processingTime != null)
                    draftReceiptManager.updateProcessingState(localId, processingTime)
            }
            // If the status carries a receipt id, the local receipt is marked as created.
            var receiptId = receiptStatus.extractFirstReceiptId()

            // With a null or empty receipt id, the state is derived from queueState, which may be
            // null here. Otherwise onReceiptCreated marks the row CREATED, stores the id and
            // deletes the image, inside its own nested manager attach and release.
            if (receiptId == null || receiptId.isEmpty())
                draftReceiptManager.updateState(localId, DraftReceiptState.fromQueueState(queueState))
            else
                onReceiptCreated(localId, receiptId)
        }
    }

    private fun deleteFileAndContainingFolderIfEmpty(path: String?): Boolean {
        // Starts as true, so a null or blank path, or a file that no longer exists, counts as
        // deleted; otherwise the result comes from file.delete().
        var deleted = true
        if (!path.isNullOrBlank()) {
            val file = File(path)
            if (file.exists()) {
                deleted = file.delete()
                val parentPath = file.parent
                if (parentPath != null) {
                    val imageParentFile = File(parentPath)
                    // delete parent folder if it's empty
                    if (imageParentFile.exists() && imageParentFile.isDirectory && imageParentFile.listFiles()
                            ?.isEmpty() == true
                    ) {
                        // Runs only if the listing succeeded and found nothing; its result does
                        // not affect the return value.
                        imageParentFile.delete()
                    }
                }

            }
        }
        return deleted
    }

    override fun deleteDraftReceipt(localId: Long): Int {
        return useDraftReceiptManager { draftReceiptManager.deleteByLocalId(localId) }
    }

    companion object {
        private const val TEMP_FILE_EXT = ".tmp"
        private const val TEMP_FILE_NAME = "RECEIPT_IMG_"
    }

    // Attaches the manager around the call unless an open session already holds it.
    private fun <T> useDraftReceiptManager(function: () -> T) : T {
        attachDraftReceiptManager()
        // The block's result is held so it can be returned after the release.
        val result = function()
        releaseDraftReceiptManager()
        return result
    }
}
