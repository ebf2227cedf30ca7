/*
 * Uploads locally saved draft receipt images as a background job, then follows each upload until
 * the server finishes processing it. doWork either handles one draft named in the input data or
 * walks every pending draft. Each draft without a transaction id is size-checked, shrunk if needed
 * and uploaded through UploadCallback; a draft that already has one is polled through
 * LongPollingCallback until it leaves the pending states or runs out of retries. Both callbacks
 * share response handling in TransactionCallback, store each result through draftReceiptController
 * and report changes to the listeners registered in MasterDraftReceiptStatusListener.
 */
package com.priverio.core.receipt.upload

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.analytic.Transaction
import com.priverio.core.analytic.TransactionEvent
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.persistence.draftreceipt.DraftReceipt
import com.priverio.core.persistence.draftreceipt.DraftReceiptChangedListener
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.draftreceipt.DraftReceiptState
import com.priverio.core.persistence.draftreceipt.QueueState
import com.priverio.core.persistence.draftreceipt.hasTransactionId
import com.priverio.rest.SBError
import com.priverio.rest.model.PrivateMetaData
import com.priverio.rest.model.ReceiptStatus
import com.priverio.rest.model.SharedMetaData
import com.priverio.rest.network.Callback
import com.priverio.rest.network.HttpResponse
import com.priverio.utils.imagemanipulation.ImageFileSizeRestrictor
import com.google.gson.JsonObject
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject

class ReceiptUploadWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    @Inject
    lateinit var receiptDataProvider: ReceiptDataProvider

    @Inject
    lateinit var draftReceiptController: DraftReceiptController

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * If the component cannot be obtained, the IllegalStateException is swallowed and the injected
     * fields stay uninitialised; doWork checks for this and returns failure instead of throwing.
     */
    init {
        try {
            CoreDaggerWrapper.getComponent().injectService(this)
        } catch (ignored: IllegalStateException) { //Ignore the possibility of an injection failure here
        }
    }

    /**
     * Holds app-wide listeners shared by every worker instance. The concurrent queue lets
     * callbacks on worker threads iterate while the UI adds or removes listeners.
     */
    object MasterDraftReceiptStatusListener {
        private val mListeners = ConcurrentLinkedQueue<DraftReceiptChangedListener>()
        /**
         * No duplicate check is made, so a listener added twice is notified twice, and each remove
         * call takes out only one copy.
         */
        fun addDraftReceiptStatusListener(listener: DraftReceiptChangedListener) {
            mListeners.add(listener)
        }

        /**
         * Only listeners whose draftId matches the draft's id are called; with no match the call
         * does nothing.
         */
        fun notifyChildren(draftReceipt: DraftReceipt) {
            mListeners.forEach {
                if (it.draftId == draftReceipt.id) {
                    it.onDraftReceiptChanged(draftReceipt)
                }
            }
        }

        fun removeDraftReceiptStatusListener(listener: DraftReceiptChangedListener) {
            mListeners.remove(listener)
        }
    }

    /**
     * The result is success whenever injection worked, whatever happens to the uploads; per-draft
     * outcomes are recorded in the draft store and reported to listeners instead.
     */
    override fun doWork(): Result {
        if (!this::draftReceiptController.isInitialized || !this::receiptDataProvider.isInitialized) {
            return Result.failure()
        }
        val isDirectDraftReceiptUpload =
            inputData.keyValueMap[DIRECT_DRAFT_RECEIPT_UPLOAD] as? Boolean ?: false
        if (isDirectDraftReceiptUpload) {
            // A direct request without an id falls back to -1, and the job then ends with success
            // without touching any draft.
            val draftReceiptId = inputData.keyValueMap[DRAFT_RECEIPT_ID] as? Long ?: -1L
            if (draftReceiptId == -1L) {
                return Result.success()
            }
            processPendingReceipt(draftReceiptId)
        } else {
            processPendingReceipts()
        }

        return Result.success()
    }

    /**
     * The draft is read back after being marked failed, so listeners and analytics see the stored
     * state rather than the caller's copy.
     */
    private fun failDraftReceiptAndNotifyWithError(
        localId: Long,
        transactionError: Transaction.Error
    ) {
        draftReceiptController.onDraftReceiptFailed(localId, true)
        val updatedReceipt = draftReceiptController.getDraftReceipt(localId)
        notifyListeners(updatedReceipt, transactionError)
    }

    /**
     * A null draft, which happens when it was removed from the store, produces no notification.
     * Analytics is skipped when the tracker was not injected.
     */
    private fun notifyListeners(
        draftReceipt: DraftReceipt?,
        transactionError: Transaction.Error = Transaction.Error.NO_ERROR
    ) {
        if (draftReceipt != null) {
            MasterDraftReceiptStatusListener.notifyChildren(draftReceipt)
            if (::analyticsTracker.isInitialized) {
                analyticsTracker.trackEvent(
                    TransactionEvent(),
                    TransactionEvent.buildMap(draftReceipt, transactionError)
                )
            }
        }
    }

    /**
     * Retries are cleared before each draft, so every batch run gives each pending draft a fresh
     * budget of MAX_PENDING_RECEIPT_RETRIES.
     */
    private fun processPendingReceipts() {
        draftReceiptController.getPendingDraftReceipts().forEach { receipt ->
            draftReceiptController.clearRetries(receipt.id)
            processPendingReceipt(receipt.id)
        }
    }

    /**
     * Chooses between a fresh upload and polling. Example: a 3 MB image without a transaction id
     * is shrunk toward 2,097,152 bytes; if the restrictor returns a file, that file is uploaded.
     * If it returns null, the draft fails with UPLOAD_CANCELLED_BIG_IMAGE.
     */
    private fun processPendingReceipt(draftReceiptId: Long) {
        val draftReceipt = draftReceiptController.getDraftReceipt(draftReceiptId) ?: return
        // A draft with a transaction id has already been accepted by the server, so it is polled
        // instead of uploaded again.
        val isNotProcessing = !draftReceipt.hasTransactionId
        val receiptFileName = draftReceipt.imagePath
        val receiptFile = receiptFileName?.let { File(it) }
        if (receiptFile == null || !receiptFile.exists()) {
            failDraftReceiptAndNotifyWithError(
                draftReceipt.id,
                Transaction.Error.UPLOAD_CANCELLED_NO_IMAGE
            )
            return
        }
        val receiptFileSize = receiptFile.length()
        var restrictedReceiptFile: File? = null
        // Shrinking is only tried before the first upload; an oversized image on a draft that
        // already has a transaction id is not shrunk and fails at the next check.
        if (receiptFileSize > MAX_IMAGE_FILE_SIZE && isNotProcessing) {
            restrictedReceiptFile = ImageFileSizeRestrictor.restrictSize(receiptFile, MAX_IMAGE_FILE_SIZE)
            if (restrictedReceiptFile != null) {
                updateDraftReceiptImageFile(draftReceipt, restrictedReceiptFile)
            }
        }
        // After a successful shrink the original file has been deleted, so this check only fails
        // when no restricted file exists.
        if (receiptFile.length() > MAX_IMAGE_FILE_SIZE && restrictedReceiptFile == null) {
            failDraftReceiptAndNotifyWithError(
                draftReceipt.id,
                Transaction.Error.UPLOAD_CANCELLED_BIG_IMAGE
            )
            return
        }
        val file: File
        if (isNotProcessing) {
            file = restrictedReceiptFile ?: receiptFile
            // we will not upload oversized files
            val privateMetaData =
                PrivateMetaData(draftReceipt.externalAccountTransactionId)
            val sharedMetaData = SharedMetaData.buildMetadata(
                draftReceipt.expenseType, null,
                null
            )
            receiptDataProvider.uploadReceiptImage(
                file,
                privateMetaData,
                sharedMetaData,
                UploadCallback(draftReceipt)
            )
        } else {
            //start the active listener
            startActiveListening(draftReceipt.id)
        }
    }

    /**
     * Mutates the passed draft in place and persists it. The old image is deleted before the new
     * path is saved, so the draft must already point at a file that exists.
     */
    private fun updateDraftReceiptImageFile(
        draftReceipt: DraftReceipt,
        newImageFile: File
    ) {
        //delete the old
        var file = draftReceipt.imagePath?.let { File(it) }
        file?.delete()

        draftReceipt.imagePath = newImageFile.absolutePath
        //Update the file path reference in the database
        draftReceiptController.updateDraftReceipt(draftReceipt)
    }

    /**
     * Re-reads the draft so the decision uses its current retries and state. Polling stops when
     * the draft has no transaction id, is in ERROR, or has reached MAX_PENDING_RECEIPT_RETRIES;
     * this is the only exit of the pending-poll loop.
     */
    private fun startActiveListening(draftReceiptId: Long) {
        val draftReceipt = draftReceiptController.getDraftReceipt(draftReceiptId) ?: return
        val transactionId = draftReceipt.transactionId
        if (transactionId.isNullOrEmpty() || draftReceipt.state == DraftReceiptState.ERROR || draftReceipt.retries >= MAX_PENDING_RECEIPT_RETRIES) {
            return
        }
        val longPollCallback = LongPollingCallback(draftReceipt)
        receiptDataProvider.getReceiptLongPolling(transactionId).enqueue(longPollCallback)
    }

    /**
     * Only FAILED and STOPPED map to specific server errors; every other queue state and null
     * report UNKNOWN.
     */
    private fun asTransactionError(state: QueueState?): Transaction.Error {
        if (state != null) {
            when (state) {
                QueueState.FAILED -> return Transaction.Error.FAILED_ON_SERVER
                QueueState.STOPPED -> return Transaction.Error.STOPPED_ON_SERVER
                else -> {
                }
            }
        }
        return Transaction.Error.UNKNOWN
    }

    /**
     * Holds the draft as it was when the request started; every handler re-reads it from the
     * controller by id before deciding. Subclasses supply the error code for invalid responses and
     * what to do when the draft stays pending or a retry is due.
     */
    internal abstract inner class TransactionCallback(private val draftReceipt: DraftReceipt) :
        Callback<ReceiptStatus> {

        abstract fun handlePendingState(updatedDraft: DraftReceipt)
        abstract val invalidResponseError: Transaction.Error
        abstract fun handleRetry(updatedDraft: DraftReceipt)

        override fun runOnUiThread(): Boolean {
            return false
        }

        /**
         * Recoverable failures are counted on the draft and retried while the stored retries stay
         * below the limit; once the limit is reached nothing further is scheduled and the draft
         * keeps its stored state.
         */
        override fun onFailure(error: SBError?) {
            if (isUnrecoverable(error)) {
                failDraftReceiptAndNotifyWithError(
                    draftReceipt.id,
                    Transaction.Error.BAD_REQUEST
                )
            } else {
                draftReceiptController.onDraftReceiptFailed(draftReceipt.id, false)
                val updatedDraft = draftReceiptController.getDraftReceipt(draftReceipt.id)
                if (updatedDraft != null && updatedDraft.retries < MAX_PENDING_RECEIPT_RETRIES) {
                    handleRetry(updatedDraft)
                }
            }
        }

        /**
         * A null body or one that fails isValidProcessingResponse fails the draft with the
         * subclass's error. Otherwise the status is stored first, and the state read back chooses
         * the branch.
         */
        public override fun onResponse(response: HttpResponse<ReceiptStatus>?) {
            val receiptStatus = response?.getResponseObject()
            if (receiptStatus != null && isValidProcessingResponse(receiptStatus)) {
                draftReceiptController.updateDraftReceiptFromReceiptStatus(
                    draftReceipt.id,
                    receiptStatus
                )
                val updatedDraft = draftReceiptController.getDraftReceipt(draftReceipt.id)
                if (updatedDraft != null) {
                    when (updatedDraft.state) {
                        DraftReceiptState.CREATED, DraftReceiptState.COMPLETED -> {
                            handleCreatedState(updatedDraft)
                        }
                        DraftReceiptState.PENDING, DraftReceiptState.PENDING_META_DATA -> {
                            handlePendingState(updatedDraft)
                        }
                        DraftReceiptState.ERROR, DraftReceiptState.UNKNOWN -> {
                            handleErrorState(updatedDraft)
                        }
                        // A stored draft with no state is left as it is, with no notification.
                        null -> {
                            // No op
                        }
                    }
                }
            } else {
                failDraftReceiptAndNotifyWithError(
                    draftReceipt.id,
                    invalidResponseError
                )
            }
        }

        open fun handleErrorState(updatedDraft: DraftReceipt) {
            notifyListeners(updatedDraft, asTransactionError(updatedDraft.queueState))
        }

        /**
         * Listeners hear about the created receipt before the metadata follow-up, which finishes
         * the draft later.
         */
        open fun handleCreatedState(updatedDraft: DraftReceipt) {
            notifyListeners(updatedDraft)
            processAdditionalDraftReceiptInfo(updatedDraft.id)
        }
    }

    internal inner class LongPollingCallback(draftReceipt: DraftReceipt) :
        TransactionCallback(draftReceipt) {
        override val invalidResponseError: Transaction.Error
            get() = Transaction.Error.POLL_INVALID_RESPONSE

        /**
         * Calls the listeners directly, so pending polls send no analytics event. Each pending
         * answer is counted as a failure, which raises the retries that startActiveListening
         * checks.
         */
        override fun handlePendingState(updatedDraft: DraftReceipt) {
            MasterDraftReceiptStatusListener.notifyChildren(updatedDraft)
            draftReceiptController.onDraftReceiptFailed(updatedDraft.id, false)
            startActiveListening(updatedDraft.id)
        }

        /**
         * Polls again with the same transaction id.
         */
        override fun handleRetry(updatedDraft: DraftReceipt) {
            startActiveListening(updatedDraft.id)
        }

    }

    internal inner class UploadCallback(draftReceipt: DraftReceipt) :
        TransactionCallback(draftReceipt) {
        override val invalidResponseError: Transaction.Error
            get() = Transaction.Error.UPLOAD_INVALID_RESPONSE

        /**
         * Notifies with analytics once the upload is accepted but still processing, then switches
         * to polling.
         */
        override fun handlePendingState(updatedDraft: DraftReceipt) {
            notifyListeners(updatedDraft)
            startActiveListening(updatedDraft.id)
        }

        /**
         * Runs the whole upload path again, including the file existence and size checks.
         */
        override fun handleRetry(updatedDraft: DraftReceipt) {
            processPendingReceipt(updatedDraft.id)
        }

    }

    /**
     * Any one of expense type, note or non-empty folders is enough to need a metadata update.
     */
    private fun doesDraftHaveMetaData(draftReceipt: DraftReceipt): Boolean {
        val expenseType = draftReceipt.expenseType
        val note = draftReceipt.note
        val folders = draftReceipt.folders
        return !expenseType.isNullOrEmpty() || !note.isNullOrEmpty() || !folders.isEmpty()
    }

    /**
     * Finishes a created draft. With a server receipt id and metadata, completion waits for the
     * update call; otherwise the draft is completed immediately.
     */
    private fun processAdditionalDraftReceiptInfo(draftReceiptId: Long) {
        val tempDraftReceipt = draftReceiptController.getDraftReceipt(draftReceiptId) ?: return
        val receiptId = tempDraftReceipt.receiptId
        if (!receiptId.isNullOrEmpty() && doesDraftHaveMetaData(tempDraftReceipt)) {
            val foldersIds = SharedMetaData.getFoldersIds(tempDraftReceipt.folders)
            val metadata = SharedMetaData.buildMetadata(
                tempDraftReceipt.expenseType,
                tempDraftReceipt.note,
                foldersIds
            )
            receiptDataProvider.updateMetadata(tempDraftReceipt.receiptId, metadata, null, true).enqueue(object : Callback<JsonObject?> {
                        override fun onFailure(error: SBError?) {
                            error?.message
                            draftReceiptController.onReceiptFailedToUpdateMetadata(tempDraftReceipt.id)
                        }

                        // Any response completes the draft, and the response body is not
                        // inspected.
                        override fun onResponse(response: HttpResponse<JsonObject?>?) {
                            draftReceiptController.onDraftReceiptCompleted(tempDraftReceipt.id)
                        }

                        override fun runOnUiThread(): Boolean {
                            return false
                        }

                    })
        } else {
            draftReceiptController.onDraftReceiptCompleted(tempDraftReceipt.id)
        }
    }

    /**
     * Lower-casing with a fixed locale keeps the result from changing with the device language. A
     * response counts as valid only with a receipt id, either direct or the first extracted one,
     * and a known queue state.
     */
    private fun isValidProcessingResponse(receiptStatus: ReceiptStatus): Boolean {
        val queueStateStr = receiptStatus.status
        val queueState = queueStateStr?.lowercase(Locale.CANADA)?.let { QueueState.fromString(it) }
        return ((receiptStatus.id != null || receiptStatus.extractFirstReceiptId() != null)
                && queueState != null && queueState !== QueueState.UNKNOWN)
    }

    /**
     * Because && binds tighter than ||, a network error counts as unrecoverable only without a
     * throwable. Example: NETWORK_ERROR with a throwable is retried, while UNAUTHORIZED always
     * fails the draft. A null error is retried.
     */
    private fun isUnrecoverable(error: SBError?): Boolean {
        return error?.code == SBError.UNAUTHORIZED || error?.code == SBError.SERVER_ERROR || error?.code == SBError.NETWORK_ERROR && error?.throwable == null
    }

    companion object {
        private const val DIRECT_DRAFT_RECEIPT_UPLOAD = "DIRECT_DRAFT_RECEIPT_UPLOAD"
        private const val DRAFT_RECEIPT_ID = "DRAFT_RECEIPT_ID"

        private const val MAX_IMAGE_FILE_SIZE = (2 * 1024 * 1024) // 2MB Max -> in bytes

        private var debugDisableUploadFileSizeCheck = false

        /**
         * Shared by upload retries and pending polls, so both stop at the same count.
         */
        private const val MAX_PENDING_RECEIPT_RETRIES = 20

        /**
         * Set on every request from this class, so callers can observe or cancel all receipt
         * uploads by this tag.
         */
        const val RECEIPT_UPLOAD_WORK_TAG = "RECEIPT_UPLOAD_WORK_TAG"

        fun addOnDraftReceiptChangedListener(listener: DraftReceiptChangedListener) {
            MasterDraftReceiptStatusListener.addDraftReceiptStatusListener(listener)
        }

        fun removeDraftReceiptChangedListener(listener: DraftReceiptChangedListener) {
            MasterDraftReceiptStatusListener.removeDraftReceiptStatusListener(listener)
        }

        /**
         * Enqueues a plain one-time request each time, so repeated calls for the same id start
         * separate workers.
         */
        fun startDirectDraftReceiptUpload(context: Context, draftReceiptId: Long) {
            val input = Data.Builder().putBoolean(DIRECT_DRAFT_RECEIPT_UPLOAD, true)
                .putLong(DRAFT_RECEIPT_ID, draftReceiptId).build()
            val request = OneTimeWorkRequest.Builder(ReceiptUploadWorker::class.java)
                .setInputData(input)
                .addTag(RECEIPT_UPLOAD_WORK_TAG).build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(request)
        }

        /**
         * Processes every draft the controller reports as pending, and resets each one's retries
         * first.
         */
        fun startPendingDraftReceiptsUpload(context: Context) {
            val input = Data.Builder().putBoolean(DIRECT_DRAFT_RECEIPT_UPLOAD, false).build()
            val request = OneTimeWorkRequest.Builder(ReceiptUploadWorker::class.java)
                .setInputData(input)
                .addTag(RECEIPT_UPLOAD_WORK_TAG).build()
            val workManager = WorkManager.getInstance(context)

            workManager.enqueue(request)
        }
    }
}
