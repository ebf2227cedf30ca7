package com.priverio.core.persistence

import android.content.Context
import java.io.File

/** Keeps files under the app's private files and cache directories, in a "sensibill" folder. */
class DefaultStorageImpl(context: Context) : StorageDirectories {
    /**
     * Holding the application context keeps a passed-in Activity from being retained.
     */
    private val appContext = context.applicationContext ?: context

    override fun getStorageDirectory(): File = ensure(File(appContext.filesDir, DIRECTORY_NAME))

    override fun getTemporaryDirectory(): File = ensure(File(appContext.cacheDir, DIRECTORY_NAME))

    private fun ensure(dir: File): File {
        // Checked on every call, so a directory removed from the cache is created again on next
        // access.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private companion object {
        const val DIRECTORY_NAME = "sensibill"
    }
}
