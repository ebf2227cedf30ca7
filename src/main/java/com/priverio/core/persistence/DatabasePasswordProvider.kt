package com.priverio.core.persistence

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/**
 * The password of the local receipts database. It is made at random on first use and kept in the
 * module's secure preferences; deleting the database also forgets it, so a new one is made.
 */
class DatabasePasswordProvider(private val context: Context, private val databaseName: String) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val password: String
        get() {
            val key = KEY_PREFIX + databaseName
            prefs.getString(key, null)?.let { return it }
            // 32 random bytes encode to a Base64 password of 4 × ceil(32 / 3) = 44 characters with
            // no line breaks.
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            val created = Base64.encodeToString(bytes, Base64.NO_WRAP)
            prefs.edit().putString(key, created).apply()
            return created
        }

    fun deleteDatabase(): Boolean {
        // The password is removed first, so a later database gets a new one even if deleting the
        // file fails.
        prefs.edit().remove(KEY_PREFIX + databaseName).apply()
        return context.deleteDatabase(databaseName)
    }

    private companion object {
        const val PREFS = "Sensibill_Database_Store"
        const val KEY_PREFIX = "password_"
    }
}
