package com.priverio.core

import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.core.persistence.session.SessionStore

/**
 * Static access to the session store of the running core, for code that is not injected.
 */
object SBSessionLocalStore {
    private var sessionStore: SessionStore? = null

    @JvmStatic
    fun init(store: SessionStore) {
        // Replaces any earlier store. The last store given stays in use until init is called
        // again.
        sessionStore = store
    }

    /** The configuration given at initialization; defaults before the core is initialized. */
    @JvmStatic
    fun getSdkConfiguration(): FunctionalConfiguration =
        sessionStore?.sdkConfiguration ?: FunctionalConfiguration()
}
