package com.priverio.core

/**
 * Holds the dependency graph of the running core so that objects created outside it (workers,
 * repositories, the UI graph) can reach it.
 */
object CoreDaggerWrapper {
    private var component: CoreComponent? = null

    @JvmStatic
    fun initComponent(coreComponent: CoreComponent) {
        component = coreComponent
    }

    /**
     * Throws until initComponent runs, and again after release.
     */
    @JvmStatic
    fun getComponent(): CoreComponent =
        component ?: throw IllegalStateException("The core is not initialized.")

    @JvmStatic
    fun release() {
        component = null
    }
}
