/*
 * Lets the dependency graph obtain a SensibillCore while SensibillCoreImpl stays internal to the
 * module.
 */
package com.priverio.core

import android.content.Context
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.DataInitializer
import com.priverio.core.data.provider.UserDataProvider
import com.priverio.core.network.SBOkHttp
import com.priverio.core.persistence.PersistentReceiptCache
import com.priverio.core.persistence.session.SessionStore
import com.priverio.encryptor.Encryptor

/** Creates the module-internal [SensibillCoreImpl] for the dependency graph. */
object SensibillCoreFactory {
    /**
     * The arguments are passed unchanged and in the same order to the implementation's
     * constructor. JvmStatic lets Java code call create directly on the object without going
     * through INSTANCE.
     */
    @JvmStatic
    fun create(
        context: Context,
        analyticsTracker: AnalyticsTracker,
        sessionStore: SessionStore,
        dataInitializer: DataInitializer,
        okHttp: SBOkHttp,
        userDataProvider: UserDataProvider,
        encryptor: Encryptor,
        persistentReceiptCache: PersistentReceiptCache
    ): SensibillCore = SensibillCoreImpl(
        context, analyticsTracker, sessionStore, dataInitializer, okHttp, userDataProvider, encryptor, persistentReceiptCache
    )
}
