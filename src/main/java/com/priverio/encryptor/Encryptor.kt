package com.priverio.encryptor

import android.util.Base64

/** Encrypts and decrypts the strings the module keeps in its preference stores. */
abstract class Encryptor {
    /** The Base64 text of the encrypted UTF-8 bytes of [plain]. */
    abstract fun encrypt(plain: String): String

    /** The plain text of a value made by [encrypt], or null when it can't be decrypted. */
    abstract fun decrypt(encrypted: String): String?

    private class KeyEncryptor(private val key: SymmetricKey) : Encryptor() {
        override fun encrypt(plain: String): String =
            Base64.encodeToString(key.encrypt(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

        override fun decrypt(encrypted: String): String? = try {
            String(key.decrypt(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        @JvmStatic
        fun makeEncryptor(key: SymmetricKey): Encryptor = KeyEncryptor(key)
    }
}
