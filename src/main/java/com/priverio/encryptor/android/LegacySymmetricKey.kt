package com.priverio.encryptor.android

import com.priverio.encryptor.SymmetricKey
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A random AES-256 key kept in [directory], wrapped by the device [SimpleEncryptor]. Made on first
 * use; a key file that can no longer be unwrapped is replaced by a new key.
 */
class LegacySymmetricKey(private val simpleEncryptor: SimpleEncryptor, private val directory: File) : SymmetricKey {
    private val random = SecureRandom()

    private val key: SecretKeySpec by lazy { SecretKeySpec(loadOrCreate(), "AES") }

    @Synchronized
    private fun loadOrCreate(): ByteArray {
        val file = File(directory, KEY_FILE)
        if (file.isFile) {
            try {
                val bytes = simpleEncryptor.decrypt(file.readBytes())
                if (bytes.size == KEY_SIZE) return bytes
            } catch (e: Exception) {
                // unreadable: made again below
            }
        }
        val bytes = ByteArray(KEY_SIZE).also { random.nextBytes(it) }
        directory.mkdirs()
        file.writeBytes(simpleEncryptor.encrypt(bytes))
        return bytes
    }

    override fun verify(): Boolean = try {
        val probe = "sensibill".toByteArray()
        decrypt(encrypt(probe)).contentEquals(probe)
    } catch (e: Exception) {
        false
    }

    override fun encrypt(plain: ByteArray): ByteArray {
        val iv = ByteArray(GCM_IV_SIZE).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return iv + cipher.doFinal(plain)
    }

    override fun decrypt(encrypted: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, encrypted, 0, GCM_IV_SIZE))
        return cipher.doFinal(encrypted, GCM_IV_SIZE, encrypted.size - GCM_IV_SIZE)
    }

    override fun streamCipher(mode: Int, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/CTR/NoPadding").apply { init(mode, key, IvParameterSpec(iv)) }

    private companion object {
        const val KEY_FILE = "sensibill_data.key"
        const val KEY_SIZE = 32
        const val GCM_IV_SIZE = 12
    }
}
