package com.priverio.core

/** Kind of change reported to a [ReceiptDataObserver]. */
enum class DataEventType {
    /**
     * The only kind reported: the receipt was deleted.
     */
    STATUS_DELETED
}
