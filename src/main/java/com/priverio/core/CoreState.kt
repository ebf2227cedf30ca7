package com.priverio.core

/** Lifecycle state of the core: STOPPED until initialized, STARTED once a user session runs. */
enum class CoreState {
    STOPPED,
    /**
     * Initialized, but no user session is running yet.
     */
    INITIALIZED,
    STARTED
}
