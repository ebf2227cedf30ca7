package com.priverio.core.persistence

import com.google.gson.Gson
import com.priverio.encryptor.android.SharedPreferencesStore

/** Values encrypted by the [SharedPreferencesStore] before they reach the preferences file. */
class EncryptedSecureStoreImpl(private val store: SharedPreferencesStore, gson: Gson) : KeyValueStore(gson) {
    override fun getString(key: String): String? = store.getString(key)

    override fun putString(key: String, value: String?) {
        // A null value deletes the entry, the same as in ConfigurationStoreImpl.
        if (value == null) store.remove(key) else store.putString(key, value)
    }

    override fun clear() {
        store.clear()
    }
}
