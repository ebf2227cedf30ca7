package com.priverio.core.persistence

import com.google.gson.Gson

/** String storage with Gson for objects; base of the configuration and secure stores. */
abstract class KeyValueStore(protected val gson: Gson) {
    abstract fun getString(key: String): String?
    abstract fun putString(key: String, value: String?)
    abstract fun clear()

    fun <T> getObject(key: String, type: Class<T>): T? =
        getString(key)?.let {
            try {
                // Malformed JSON or a type mismatch gives null, the same as a missing key.
                gson.fromJson(it, type)
            } catch (e: Exception) {
                null
            }
        }

    fun putObject(key: String, value: Any?) {
        // A null value removes the key through putString(key, null).
        putString(key, value?.let { gson.toJson(it) })
    }
}
