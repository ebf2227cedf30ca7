/*
 * Static entry points that build the internal DraftReceiptManagerImpl and
 * DraftReceiptControllerImp, so callers receive only the interface types.
 */
package com.priverio.core.persistence.draftreceipt

import android.content.Context
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.persistence.session.SessionStore
import okhttp3.internal.io.FileSystem

/** Creates the module-internal draft receipt classes for the dependency graph. */
object DraftReceiptFactory {
    /**
     * JvmStatic lets Java callers use DraftReceiptFactory.manager(...) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun manager(context: Context, userIdentifier: String): DraftReceiptManager =
        DraftReceiptManagerImpl(context, userIdentifier)

    /**
     * The controller takes a manager, so manager(...) has to be called before controller(...).
     */
    @JvmStatic
    fun controller(
        manager: DraftReceiptManager,
        sessionStore: SessionStore,
        fileSystem: FileSystem,
        analyticsTracker: AnalyticsTracker,
        storage: StorageDirectories
    ): DraftReceiptController = DraftReceiptControllerImp(manager, sessionStore, fileSystem, analyticsTracker, storage)
}
