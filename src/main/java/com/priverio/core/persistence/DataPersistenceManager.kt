package com.priverio.core.persistence

/** A store that must be attached (database opened) before use and released afterwards. */
interface DataPersistenceManager {
    /**
     * Every attachManager should be paired with a releaseManager.
     */
    fun attachManager()
    fun releaseManager()
}
