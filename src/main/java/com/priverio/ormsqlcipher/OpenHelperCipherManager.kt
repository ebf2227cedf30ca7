package com.priverio.ormsqlcipher

import android.content.Context
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper

/**
 * Hands out the one shared database helper, counting its users; the helper is closed when the
 * last user releases it. The helpers are plain ORMLite helpers on the framework SQLite.
 */
object OpenHelperCipherManager {
    /**
     * The application context keeps a short-lived context out of the shared helper; the given one
     * is used when there is none.
     */
    @JvmStatic
    fun <T : OrmLiteSqliteOpenHelper> getHelper(context: Context, openHelperClass: Class<T>): T =
        OpenHelperManager.getHelper(context.applicationContext ?: context, openHelperClass)

    @JvmStatic
    fun releaseHelper() {
        // Each getHelper call needs one release, or the helper is never closed.
        OpenHelperManager.releaseHelper()
    }
}
