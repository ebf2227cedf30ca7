/*
 * Stores and queries one user's draft receipt rows in a local database through an ORMLite DAO
 * reached via a database helper. attachManager must run before any other call, because it sets the
 * lateinit helper behind dao. releaseManager hands the helper back. Every query, update and delete
 * adds a condition that the "user" column equals the identifier given at construction, and
 * addDraftReceipt stamps that identifier on new rows, so other users' rows stay out of reach. All
 * field updaters go through updateDraftReceipt, which reads the row, changes the requested fields
 * and writes the whole row back. SQLExceptions are caught and become false, 0, null or an empty
 * list.
 */
package com.priverio.core.persistence.draftreceipt

import android.content.Context
import android.util.Log

import com.priverio.core.persistence.LocalReceiptsDatabaseHelper
import com.priverio.ormsqlcipher.OpenHelperCipherManager
import com.priverio.rest.model.SBFolder

import java.sql.SQLException

import net.sqlcipher.database.SQLiteDatabase

/** Default implementation of DraftReceiptManager **/
internal class DraftReceiptManagerImpl(
    private val mContext: Context,
    private val mUserIdentifier: String
) : DraftReceiptManager {
    /**
     * Set only by attachManager; reading dao before that throws
     * UninitializedPropertyAccessException, which the SQLException handlers below do not catch.
     */
    private lateinit var draftReceiptDatabaseHelper: LocalReceiptsDatabaseHelper
    /**
     * Re-reads the DAO from the current helper on each access, so it follows whichever helper
     * attachManager last installed.
     */
    private val dao
        get() = draftReceiptDatabaseHelper.draftReceiptDao

    /**
     * Looks up one row by primary key but also requires the user column to match, so an id that
     * belongs to another user yields null. Returns the first hit, or null when nothing matches or
     * a SQLException occurs.
     */
    private fun getRowReceipt(localId: Long): DraftRowReceipt? {
        var draftRowReceipt: DraftRowReceipt? = null
        try {
            val queryBuilder = dao.queryBuilder()
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            queryWhere.and()
            queryWhere.idEq(localId)
            val retrievedList = queryWhere.query()
            if (retrievedList.size != 0) {
                draftRowReceipt = retrievedList[0]
            }
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
        }

        return draftRowReceipt
    }

    /**
     * Runs at construction, before attachManager, so the native SQLCipher libraries are loaded
     * before a helper is obtained.
     */
    init {
        try {
            SQLiteDatabase.loadLibs(mContext.applicationContext)
        } catch (e: UnsatisfiedLinkError) {
            // No SQLCipher native library here (JVM runtime); the helper uses the framework SQLite.
        }
    }

    override fun addDraftReceipt(draftReceipt: DraftRowReceipt): Boolean {
        var success = false
        try {
            // Stamping the user first is what makes the new row visible to this class's
            // user-filtered queries.
            draftReceipt.user = mUserIdentifier
            // create returns the number of inserted rows, so only exactly one counts as success.
            success = dao.create(draftReceipt) == 1
            draftReceipt.toString()
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
        }

        return success
    }

    /**
     * Each public updater passes one named argument and leaves the rest null, so
     * updateDraftReceipt changes only that field.
     */
    override fun updateState(localId: Long, state: DraftReceiptState): Boolean {
        return updateDraftReceipt(
            localId = localId,
            state = state
        )
    }

    override fun updateProcessingState(localId: Long, state: ProcessingTime): Boolean {
        return updateDraftReceipt(
            localId = localId,
            processingTime = state
        )
    }

    override fun updateQueueState(localId: Long, state: QueueState): Boolean {
        return updateDraftReceipt(
            localId = localId,
            queueState = state
        )
    }

    override fun updateImagePath(localId: Long, imagePath: String): Boolean {
        return updateDraftReceipt(
            localId = localId,
            imagePath = imagePath
        )
    }

    override fun updateReceiptId(localId: Long, receiptId: String): Boolean {
        return updateDraftReceipt(
            localId = localId,
            receiptId = receiptId
        )
    }

    override fun updateTransactionId(localId: Long, transactionId: String): Boolean {
        return updateDraftReceipt(
            localId = localId,
            transactionId = transactionId
        )
    }

    override fun updateRetries(localId: Long, retries: Int): Boolean {
        return updateDraftReceipt(
            localId = localId,
            retries = retries
        )
    }

    override fun updateNotes(localId: Long, notes: String): Boolean {
        return updateDraftReceipt(
            localId = localId,
            notes = notes
        )
    }

    override fun addFolder(localId: Long, folder: SBFolder): Boolean {
        return updateDraftReceipt(
            localId = localId,
            folder = folder
        )
    }

    override fun updateExpenseType(localId: Long, expenseType: String): Boolean {
        return updateDraftReceipt(
            localId = localId,
            expenseType = expenseType
        )
    }

    override fun updateStarred(localId: Long, starred: Boolean): Boolean {
        return updateDraftReceipt(
            localId = localId,
            starred = starred
        )
    }

    override fun updateWarrantyReminder(localId: Long, warrantyReminder: Boolean): Boolean {
        return updateDraftReceipt(
            localId = localId,
            warrantyReminder = warrantyReminder
        )
    }

    override fun updateExchangeReminder(localId: Long, exchangeReminder: Boolean): Boolean {
        return updateDraftReceipt(
            localId = localId,
            exchangeReminder = exchangeReminder
        )
    }

    /**
     * Loads the row, copies in each argument that is non-null (for transactionId, receiptId,
     * expenseType and notes, also non-blank), then writes the row back once. Returns true only
     * when the row exists and at least one field changed. For example, updateNotes(5, "  ") finds
     * no usable value, skips the write and returns false, while updateImagePath(5, "") does write
     * the empty path.
     */
    private fun updateDraftReceipt(
        localId: Long,
        state: DraftReceiptState? = null,
        processingTime: ProcessingTime? = null,
        imagePath: String? = null,
        transactionId: String? = null,
        retries: Int? = null,
        queueState: QueueState? = null,
        receiptId: String? = null,
        notes: String? = null,
        folder: SBFolder? = null,
        expenseType: String? = null,
        starred: Boolean? = null,
        warrantyReminder: Boolean? = null,
        exchangeReminder: Boolean? = null
    ): Boolean {
        var success = false
        try {
            val dao = dao
            val receipt: DraftRowReceipt? = getRowReceipt(localId)
            if (receipt != null) {
                // Tracks whether any argument applied, so a call with nothing usable never issues
                // an UPDATE.
                var shouldUpdate = false

                if (transactionId?.isNotBlank() == true) {
                    receipt.transactionId = transactionId
                    shouldUpdate = true
                }

                if (receiptId?.isNotBlank() == true) {
                    receipt.receiptId = receiptId
                    shouldUpdate = true
                }

                if (starred != null) {
                    receipt.setStarred(starred)
                    shouldUpdate = true
                }

                if (expenseType?.isNotBlank() == true) {
                    receipt.expenseType = expenseType
                    shouldUpdate = true
                }

                if (notes?.isNotBlank() == true) {
                    receipt.note = notes
                    shouldUpdate = true
                }

                // Appends to the receipt's existing folder list; nothing checks for an equal
                // folder already present, so repeated calls add repeated entries.
                if (folder != null) {
                    val folders = receipt.folders
                    folders.add(folder)
                    receipt.folders = folders
                    shouldUpdate = true
                }

                if (state != null) {
                    receipt.state = state
                    shouldUpdate = true
                }

                if (imagePath != null) {
                    receipt.imagePath = imagePath
                    shouldUpdate = true
                }

                if (exchangeReminder != null) {
                    receipt.exchangeReminder = exchangeReminder
                    shouldUpdate = true
                }

                if (warrantyReminder != null) {
                    receipt.warrantyReminder = warrantyReminder
                    shouldUpdate = true
                }

                if (queueState != null) {
                    receipt.queueState = queueState
                    shouldUpdate = true
                }

                if (processingTime != null) {
                    receipt.processingTime = processingTime
                    shouldUpdate = true
                }

                if (retries != null) {
                    receipt.retries = retries
                    shouldUpdate = true
                }

                // success is set once update returns without a SQLException.
                if (shouldUpdate) {
                    dao.update(receipt)
                    success = true
                }
            }
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
        }

        return success
    }

    /**
     * The cast throws ClassCastException if getHelper returns a helper of another type.
     */
    override fun attachManager() {
        draftReceiptDatabaseHelper = OpenHelperCipherManager.getHelper(
            mContext,
            LocalReceiptsDatabaseHelper::class.java
        ) as LocalReceiptsDatabaseHelper
    }

    /**
     * Deletes all of this user's rows by first querying them and passing the list to delete. The
     * return value is the size of that list, or 0 after a SQLException.
     */
    override fun purgeRows(): Int {
        var rowsDeleted = 0
        try {
            val queryBuilder = dao.queryBuilder()
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            val queryResult: List<DraftRowReceipt> = queryWhere.query()
            rowsDeleted = queryResult.size
            draftReceiptDatabaseHelper.draftReceiptDao.delete(queryResult)
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
            rowsDeleted = 0
        }

        return rowsDeleted
    }

    /**
     * Returns all of this user's rows sorted by id, ascending when isAscendingOrder is true. A
     * SQLException yields an empty list, which looks the same as having no rows.
     */
    override fun getAllReceipts(isAscendingOrder: Boolean): List<DraftReceipt> {
        return try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.orderBy("id", isAscendingOrder)
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            queryWhere.query() as List<DraftReceipt>
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
            ArrayList()
        }
    }

    override fun getReceiptByLocalId(localId: Long): DraftReceipt? {
        return getRowReceipt(localId)
    }

    /**
     * Uses the same user filter and id ordering as getAllReceipts, narrowed to one state.
     */
    override fun getReceiptsByState(state: DraftReceiptState, isAscendingOrder: Boolean): List<DraftReceipt> {
        return try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.orderBy("id", isAscendingOrder)
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            queryWhere.and()
            // ORMLite stores the state by ordinal, so reordering DraftReceiptState changes which
            // stored rows match.
            queryWhere.eq("state", state)
            queryWhere.query() as List<DraftReceipt>
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
            ArrayList()
        }
    }

    /**
     * Works like getReceiptsByState but matches the processingTime column.
     */
    override fun getReceiptsByProcessingTime(processingTime: ProcessingTime, isAscendingOrder: Boolean): List<DraftReceipt> {
        return try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.orderBy("id", isAscendingOrder)
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            queryWhere.and()
            // Stored by ordinal as well; reordering ProcessingTime breaks matching against stored
            // values.
            queryWhere.eq("processingTime", processingTime)
            queryWhere.query() as List<DraftReceipt>
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
            ArrayList()
        }
    }

    /**
     * If several of this user's rows share the receiptId, only the first one the query returns is
     * given back. Errors yield null without logging.
     */
    override fun getReceiptByReceiptId(receiptId: String): DraftReceipt? {
        var draftRowReceipt: DraftRowReceipt? = null
        try {
            val queryBuilder = dao.queryBuilder()
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            queryWhere.and()
            queryWhere.eq("receiptId", receiptId)
            val retrievedList = queryWhere.query()
            if (!retrievedList.isEmpty()) {
                draftRowReceipt = retrievedList[0]
            }
        } catch (e: SQLException) {
            // do nothing
        }

        return draftRowReceipt
    }

    /**
     * Sorting by id descending with a limit of one returns the user's row with the highest id, or
     * null when the user has no rows.
     */
    override fun getLastReceipt(): DraftReceipt? {
        var draftRowReceipt: DraftRowReceipt? = null
        try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.limit(1L)
            queryBuilder.orderBy("id", false)
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            val retrievedList = queryWhere.query()
            if (!retrievedList.isEmpty()) {
                draftRowReceipt = retrievedList[0]
            }
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
        }

        return draftRowReceipt
    }

    /**
     * Resets the retries column to 0 for all receipts of the current user.
     * @return the number of rows affected, or 0 if the exception happened
     */
    override fun clearRetryColumn(): Int {
        // Issues one UPDATE statement instead of loading rows, so only the retries column changes
        // and only on this user's rows.
        var rowsChanged: Int
        try {
            val updateBuilder = dao.updateBuilder()
            updateBuilder.updateColumnValue("retries", 0)
            updateBuilder.where().eq("user", mUserIdentifier)

            rowsChanged = dao.update(updateBuilder.prepare())
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
            rowsChanged = 0
        }

        return rowsChanged
    }

    /**
     * Counterpart of attachManager; it hands the helper back.
     */
    override fun releaseManager() {
        OpenHelperCipherManager.releaseHelper()
    }

    /**
     * The user condition stops an id from another user's row from being deleted. Matching rows are
     * loaded and deleted as objects, and the count comes from delete, so an unknown id gives 0.
     */
    override fun deleteByLocalId(localId: Long): Int {
        var rowsChanged = 0
        try {
            val queryBuilder = dao.queryBuilder()
            val queryWhere = queryBuilder.where()
            queryWhere.eq("user", mUserIdentifier)
            queryWhere.and()
            queryWhere.eq("id", localId)
            val queryResult = queryWhere.query()

            rowsChanged = draftReceiptDatabaseHelper.draftReceiptDao.delete(queryResult)
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
            rowsChanged = 0
        }

        return rowsChanged
    }

    /**
     * Runs a single DELETE for this user and receiptId, which removes every matching row, while
     * getReceiptByReceiptId returns only one. A SQLException leaves the count at 0.
     */
    override fun deleteByReceiptId(receiptId: String): Int {
        var rowsChanged = 0
        try {
            val deleteBuilder = dao.deleteBuilder()
            val deleteWhere = deleteBuilder.where()
            deleteWhere.eq("user", mUserIdentifier)
            deleteWhere.and()
            deleteWhere.eq("receiptId", receiptId)
            rowsChanged = dao.delete(deleteBuilder.prepare())
        } catch (e: SQLException) {
            Log.getStackTraceString(e)
        }

        return rowsChanged
    }
}
