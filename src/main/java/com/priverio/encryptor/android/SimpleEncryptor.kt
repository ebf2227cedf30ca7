package com.priverio.encryptor.android

/** Encryption with a key bound to the device/app install; it protects the module's own keys. */
interface SimpleEncryptor {
    /** Whether a round trip through this encryptor gives back the input. */
    fun verify(): Boolean

    fun encrypt(plain: ByteArray): ByteArray

    /**
     * The inverse of encrypt; verify() checks that this round trip holds.
     */
    fun decrypt(encrypted: ByteArray): ByteArray
}
