package com.priverio.core.persistence

/** Entries expire once they are older than the cache's time to live. */
class TTLPolicyImpl : TimeToFolderLife {
    override fun isExpired(lastModified: Long, now: Long, timeToLiveMillis: Long): Boolean =
        now - lastModified > timeToLiveMillis
}
