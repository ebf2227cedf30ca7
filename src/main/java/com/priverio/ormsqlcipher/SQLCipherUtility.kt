package com.priverio.ormsqlcipher

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import java.io.File

/** Checks on the module's database files. */
object SQLCipherUtility {
    /**
     * Whether [databaseFile] can be opened and read. A file that does not exist yet counts as
     * readable (it is created on first use). The database is kept with the framework SQLite, as
     * the module's helper opens it, so [password] is not applied to the file.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isDatabaseReadable(context: Context, databaseFile: File, password: String?): Boolean {
        // A missing file counts as readable, so a first run is not taken as a failure.
        if (!databaseFile.exists()) return true
        return try {
            // Read-only, so the check never creates or changes the file. A file that cannot be
            // read as a database throws SQLiteException on open or query, giving false.
            SQLiteDatabase.openDatabase(databaseFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT count(*) FROM sqlite_master", null).use { it.moveToFirst() }
            }
        } catch (e: SQLiteException) {
            false
        }
    }
}
