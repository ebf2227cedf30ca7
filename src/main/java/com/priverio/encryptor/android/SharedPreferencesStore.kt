package com.priverio.encryptor.android

import android.content.SharedPreferences
import com.priverio.encryptor.Encryptor

/** A SharedPreferences file whose values are kept encrypted by [encryptor]. */
class SharedPreferencesStore(private val preferences: SharedPreferences, private val encryptor: Encryptor) {
    /** The decrypted value under [key], or null when absent or not decryptable. */
    fun getString(key: String): String? = preferences.getString(key, null)?.let { encryptor.decrypt(it) }

    /**
     * Only the encrypted form is stored. apply() writes in the background, so a failed write is
     * not reported here.
     */
    fun putString(key: String, value: String) {
        preferences.edit().putString(key, encryptor.encrypt(value)).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Removes every key in this preferences file, including ones this store did not write.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }
}
