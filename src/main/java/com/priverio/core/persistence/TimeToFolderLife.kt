package com.priverio.core.persistence

/** Policy for how long cached receipt data is kept. */
interface TimeToFolderLife {
    /** True when an entry last written at [lastModified] is past [timeToLiveMillis] at [now]. */
    fun isExpired(lastModified: Long, now: Long, timeToLiveMillis: Long): Boolean
}
