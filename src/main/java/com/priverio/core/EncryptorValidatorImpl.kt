package com.priverio.core

import android.content.Context
import com.priverio.encryptor.Encryptor

/**
 * Tells whether the data stores were written with the current encryptor. The kind of encryptor
 * used is recorded on disk; when none is recorded yet (first start or wiped storage) or a
 * different kind is in use, the encryptor counts as new and stored data must be cleared.
 */
internal class EncryptorValidatorImpl(context: Context, private val encryptor: Encryptor) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val isNewEncryptor: Boolean
        get() = prefs.getString(KEY_ENCRYPTOR, null) != encryptorId()

    fun saveEncryptor() {
        // apply writes asynchronously, so a process death right after may leave the old value.
        prefs.edit().putString(KEY_ENCRYPTOR, encryptorId()).apply()
    }

    /**
     * The class name identifies the encryptor, so two instances of one class count as the same.
     */
    private fun encryptorId(): String = encryptor.javaClass.name

    private companion object {
        const val PREFS = "Sensibill_Encryptor_Validator"
        const val KEY_ENCRYPTOR = "encryptor"
    }
}
