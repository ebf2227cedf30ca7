package com.priverio.core.network.livedata.cache

import androidx.lifecycle.MutableLiveData

/**
 * Class representing an item in cache.  This class takes an item, associates a [MutableLiveData] holder with that item,
 * and informs the consumer if the value is stale or not through the isDirty method
 */
class ItemCache<T> {
    var isDirty: Boolean
    val item: MutableLiveData<T>

    /**
     * Registration runs first, and each new cache also prunes stale entries.
     */
    init {
        CacheStateManager.addItemCache(this)
        CacheStateManager.cleanse()

        isDirty = true
        item = MutableLiveData()
    }

    fun clear() {
        isDirty = true
        // The null is posted, so item.value stays set until the main thread runs it.
        item.postValue(null)
    }

    fun getItemValue(): T? = item.value

    /**
     * A clean cache with a null value still needs fetching.
     */
    val shouldFetch: Boolean
        get() = isDirty || item.value == null

    fun markDirty() {
        isDirty = true
    }

    fun update(newValue: T) {
        isDirty = false
        // A read of item.value right after this can still return the old value.
        item.postValue(newValue)
    }
}
