/*
 * Backs the KeyValueStore string operations with SharedPreferences, so the inherited Gson object
 * helpers read and write through it.
 */
package com.priverio.core.persistence

import android.content.SharedPreferences
import com.google.gson.Gson

/** Plain (unencrypted) preferences, for configuration and list preferences. */
class ConfigurationStoreImpl(private val preferences: SharedPreferences, gson: Gson) : KeyValueStore(gson) {
    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        // A null value removes the key instead of storing null.
        if (value == null) preferences.edit().remove(key).apply()
        else preferences.edit().putString(key, value).apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }
}
