package com.priverio.encryptor

import javax.crypto.Cipher

/** A symmetric key for the module's stored data. */
interface SymmetricKey {
    /** Whether the key is usable: it exists (or was made) and a round trip gives back the input. */
    fun verify(): Boolean

    /** Encrypts [plain]; the result carries what [decrypt] needs (the IV). */
    fun encrypt(plain: ByteArray): ByteArray

    fun decrypt(encrypted: ByteArray): ByteArray

    /** A stream cipher (AES/CTR) under this key with the given IV, for file contents. */
    fun streamCipher(mode: Int, iv: ByteArray): Cipher
}
