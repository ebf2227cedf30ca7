/*
 * Stores each receipt detail as a JSON file, named after its sanitized id, in receipt_cache under
 * the storage directory, reading and writing through the given FileSystem. init must run before
 * any other call, because it sets the lateinit fields and purges expired files. The public methods
 * are synchronized on the instance.
 */
package com.priverio.core.persistence

import android.content.Context
import com.priverio.core.storage.SBGsonFactory
import com.priverio.rest.model.SBReceiptDetailResponse
import java.io.File
import java.io.IOException
import okhttp3.internal.io.FileSystem
import okio.buffer

/**
 * Keeps each receipt detail as JSON in its own file, written through the (encrypting) file
 * system. Entries older than the time to live are dropped when read and when the cache starts.
 */
class PersistentReceiptCacheImpl : PersistentReceiptCache {
    private var timeToLiveMillis: Long = 0
    private lateinit var life: TimeToFolderLife
    private lateinit var fileSystem: FileSystem
    private lateinit var cacheDirectory: File
    private val gson = SBGsonFactory.gson()

    override fun init(
        context: Context,
        timeToLiveMillis: Long,
        life: TimeToFolderLife,
        directories: StorageDirectories,
        fileSystem: FileSystem
    ) {
        this.timeToLiveMillis = timeToLiveMillis
        this.life = life
        this.fileSystem = fileSystem
        cacheDirectory = File(directories.getStorageDirectory(), DIRECTORY)
        if (!cacheDirectory.exists()) cacheDirectory.mkdirs()
        purgeExpired()
    }

    @Synchronized
    override fun storeReceiptDetails(receiptId: String, receiptDetail: SBReceiptDetailResponse?) {
        val file = fileFor(receiptId)
        // A null detail deletes any cached entry for the id instead of writing null.
        if (receiptDetail == null) {
            deleteQuietly(file)
            return
        }
        try {
            fileSystem.sink(file).buffer().use { it.writeUtf8(gson.toJson(receiptDetail)) }
        } catch (e: IOException) {
            // A partly written file is deleted so that a later read does not parse truncated JSON.
            deleteQuietly(file)
        }
    }

    @Synchronized
    override fun getReceiptDetail(receiptId: String): SBReceiptDetailResponse? {
        val file = fileFor(receiptId)
        if (!fileSystem.exists(file)) return null
        // Age comes from the file's modification time, so each store restarts that entry's time to
        // live.
        if (life.isExpired(file.lastModified(), System.currentTimeMillis(), timeToLiveMillis)) {
            deleteQuietly(file)
            return null
        }
        return try {
            val json = fileSystem.source(file).buffer().use { it.readUtf8() }
            gson.fromJson(json, SBReceiptDetailResponse::class.java)
        } catch (e: Exception) {
            // Files that cannot be read or parsed are deleted and treated as a miss.
            deleteQuietly(file)
            null
        }
    }

    @Synchronized
    override fun purgeAll() {
        // Before init there is no directory yet, so there is nothing to purge.
        if (!::cacheDirectory.isInitialized) return
        cacheDirectory.listFiles()?.forEach { deleteQuietly(it) }
    }

    private fun purgeExpired() {
        val now = System.currentTimeMillis()
        cacheDirectory.listFiles()?.forEach {
            if (life.isExpired(it.lastModified(), now, timeToLiveMillis)) deleteQuietly(it)
        }
    }

    private fun fileFor(receiptId: String): File =
        File(cacheDirectory, receiptId.replace(Regex("[^A-Za-z0-9_-]"), "_") + ".json")

    private fun deleteQuietly(file: File) {
        try {
            fileSystem.delete(file)
        } catch (ignored: IOException) {
        }
    }

    private companion object {
        const val DIRECTORY = "receipt_cache"
    }
}
