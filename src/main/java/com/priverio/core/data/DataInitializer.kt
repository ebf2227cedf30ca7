package com.priverio.core.data

/** Prepares the user's data when a session starts. */
interface DataInitializer {
    /** Clears the stored data of another user than [username] and makes [username] the current one. */
    fun pruneUserData(username: String)

    /** Loads the lookups and user data the screens need from the start. */
    fun loadEssentialData()
}
