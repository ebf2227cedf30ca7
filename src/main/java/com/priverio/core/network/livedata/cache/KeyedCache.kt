/*
 * Maps string keys to ItemCache entries and forwards dirty flags, values and updates to the entry
 * for a key. A missing key reads as dirty with a null value, while update and
 * getOrCreateCacheEntry create entries on demand.
 */
package com.priverio.core.network.livedata.cache

import androidx.lifecycle.LiveData

/**
 * Class that maps keys to item caches
 */
class KeyedCache<T> {
    private val items: HashMap<String, ItemCache<T>>

    init {
        CacheStateManager.addKeyedCache(this)
        CacheStateManager.cleanse()
        items = HashMap()
    }

    fun isDirty(key: String): Boolean {
        // A key with no entry counts as dirty, so callers treat it as needing a fetch.
        return items[key]?.isDirty ?: true
    }

    fun getCache(key: String): ItemCache<T>? {
        return items[key]
    }

    fun getOrCreateCacheEntry(key: String): ItemCache<T> {
        val currentCache = items[key]
        return if (currentCache == null) {
            val newCache = ItemCache<T>()
            newCache.isDirty = true
            items[key] = newCache
            newCache
        } else {
            currentCache
        }
    }

    fun getItem(key: String): T? {
        return items[key]?.item?.value
    }

    fun getItemLiveData(key: String): LiveData<T>? {
        return items[key]?.item
    }

    fun update(key: String, value: T) {
        if (items[key] == null) {
            items[key] = ItemCache()
        }
        // The value is posted, so getItem for this key may still return the old value right after
        // this call.
        items[key]?.update(value)
    }

    fun remove(key: String): Boolean {
        return if (items.containsKey(key)) {
            // The entry is dropped without clear, so observers of its LiveData keep the last
            // value.
            items.remove(key)
            true
        } else {
            false
        }
    }

    fun markDirty(key: String) {
        items[key]?.markDirty()
    }

    fun clear() {
        // Each entry is cleared first so existing observers are posted null before the map forgets
        // them.
        items.values.forEach {
            it.clear()
        }
        items.clear()
    }
}
