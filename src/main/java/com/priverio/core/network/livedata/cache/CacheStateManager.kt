/*
 * Keeps weak references to every ItemCache and KeyedCache as it is constructed, so clearAll can
 * reset them without keeping them alive.
 */
package com.priverio.core.network.livedata.cache

import java.lang.ref.WeakReference

/**
 * Use this as a single, central point for clearing caches.
 */
object CacheStateManager {
    private val caches = ArrayList<WeakReference<Any>>()

    internal fun addItemCache(itemCache: ItemCache<*>) {
        caches.add(WeakReference(itemCache))
    }

    internal fun addKeyedCache(keyedCache: KeyedCache<*>) {
        caches.add(WeakReference(keyedCache))
    }

    fun clearAll() {
        caches.forEach {
            // References whose cache was already collected yield null and are skipped.
            when (val cache = it.get()) {
                is ItemCache<*> -> cache.clear()
                is KeyedCache<*> -> cache.clear()
            }
        }
        // Emptying the registry means caches cleared here are not reached by later clearAll calls.
        caches.clear()
    }

    internal fun cleanse() {
        // Called from each cache's init, so collected references are dropped as new caches appear.
        caches.removeAll {
            it.get() == null
        }
    }
}
