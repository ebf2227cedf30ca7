package com.priverio.core.persistence

import android.content.Context
import com.priverio.rest.model.SBReceiptDetailResponse
import okhttp3.internal.io.FileSystem

/** A cache of receipt details on disk, used when the server cannot be reached. */
interface PersistentReceiptCache {
    /**
     * Must be called before the other methods; except for purgeAll, they rely on fields set here.
     */
    fun init(
        context: Context,
        timeToLiveMillis: Long,
        life: TimeToFolderLife,
        directories: StorageDirectories,
        fileSystem: FileSystem
    )

    /**
     * A null detail deletes any cached entry for that id.
     */
    fun storeReceiptDetails(receiptId: String, receiptDetail: SBReceiptDetailResponse?)

    fun getReceiptDetail(receiptId: String): SBReceiptDetailResponse?

    fun purgeAll()
}
