package com.priverio.filesystem

import android.content.Context
import com.priverio.encryptor.SymmetricKey
import com.priverio.encryptor.android.DefaultSimpleEncryptor
import com.priverio.encryptor.android.LegacySymmetricKey
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.SecureRandom
import javax.crypto.Cipher
import okhttp3.internal.io.FileSystem
import okio.ByteString.Companion.encodeUtf8
import okio.Sink
import okio.Source
import okio.buffer
import okio.cipherSink
import okio.cipherSource

/**
 * File systems for the module's stored files (receipt images, cached details). The encrypted one
 * writes every file as a 4-byte mark, a 16-byte IV and the AES/CTR encrypted contents, under the key
 * kept in the module's storage directory. A file without the mark (a plain image the capture or the
 * gallery left as a draft) is read, sized and appended to as it is.
 */
object FileSystemProvider {
    private const val STORAGE_DIRECTORY = "sensibill"

    @JvmStatic
    fun getEncryptedFileSystem(context: Context): FileSystem {
        val appContext = context.applicationContext ?: context
        val key = LegacySymmetricKey(
            DefaultSimpleEncryptor.encryptor(appContext),
            File(appContext.filesDir, STORAGE_DIRECTORY)
        )
        return EncryptedFileSystem(FileSystem.SYSTEM, key)
    }

    private class EncryptedFileSystem(private val delegate: FileSystem, private val key: SymmetricKey) : FileSystem by delegate {
        private val random = SecureRandom()

        override fun source(file: File): Source {
            val raw = delegate.source(file).buffer()
            val iv = try {
                if (!raw.rangeEquals(0, MAGIC)) return raw
                raw.skip(MAGIC.size.toLong())
                raw.readByteArray(IV_SIZE.toLong())
            } catch (e: IOException) {
                raw.close()
                throw IOException("Not an encrypted file: $file", e)
            }
            return raw.cipherSource(key.streamCipher(Cipher.DECRYPT_MODE, iv))
        }

        override fun sink(file: File): Sink {
            val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
            val raw = delegate.sink(file).buffer()
            raw.write(MAGIC)
            raw.write(iv)
            return raw.cipherSink(key.streamCipher(Cipher.ENCRYPT_MODE, iv))
        }

        override fun appendingSink(file: File): Sink {
            val encrypted = isEncrypted(file)
            if (!encrypted && delegate.size(file) > 0L) return delegate.appendingSink(file)
            if (!encrypted || delegate.size(file) < HEADER_SIZE) return sink(file)
            val iv = delegate.source(file).buffer().use { it.skip(MAGIC.size.toLong()); it.readByteArray(IV_SIZE.toLong()) }
            val offset = delegate.size(file) - HEADER_SIZE
            // CTR: move the counter to the block holding the end of the file and skip into it.
            val counter = BigInteger(1, iv).add(BigInteger.valueOf(offset / IV_SIZE))
            val counterBytes = counter.toByteArray().takeLast(IV_SIZE).toByteArray()
            val blockIv = ByteArray(IV_SIZE - counterBytes.size) + counterBytes
            val cipher = key.streamCipher(Cipher.ENCRYPT_MODE, blockIv)
            cipher.update(ByteArray((offset % IV_SIZE).toInt()))
            return delegate.appendingSink(file).cipherSink(cipher)
        }

        override fun size(file: File): Long =
            if (isEncrypted(file)) maxOf(0L, delegate.size(file) - HEADER_SIZE) else delegate.size(file)

        private fun isEncrypted(file: File): Boolean =
            delegate.exists(file) && delegate.source(file).buffer().use { it.rangeEquals(0, MAGIC) }

        override fun toString(): String = "EncryptedFileSystem($delegate)"
    }

    private const val IV_SIZE = 16
    private val MAGIC = "SBE1".encodeUtf8()
    private val HEADER_SIZE = MAGIC.size + IV_SIZE

}
