/*
 * OrmLite open helper for the draft receipt table: onCreate builds the table, and a DAO for
 * DraftRowReceipt keyed by its long id is exposed.
 */
package com.priverio.core.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.priverio.core.persistence.draftreceipt.DraftRowReceipt

/**
 * The local receipts database ("LocalReceipts.db") holding the draft receipts.
 */
class LocalReceiptsDatabaseHelper(context: Context) :
    OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Created on first access and reused after that.
     */
    val draftReceiptDao: Dao<DraftRowReceipt, Long> by lazy { getDao(DraftRowReceipt::class.java) }

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTableIfNotExists(connectionSource, DraftRowReceipt::class.java)
    }

    override fun onUpgrade(
        database: SQLiteDatabase?,
        connectionSource: ConnectionSource?,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Any version change drops the table, ignoring errors, and recreates it, so stored drafts
        // are lost on upgrade.
        TableUtils.dropTable<DraftRowReceipt, Long>(connectionSource, DraftRowReceipt::class.java, true)
        onCreate(database, connectionSource)
    }

    companion object {
        const val DATABASE_NAME = "LocalReceipts.db"
        private const val DATABASE_VERSION = 1
    }
}
