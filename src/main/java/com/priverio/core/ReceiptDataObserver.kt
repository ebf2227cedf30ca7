package com.priverio.core

import com.priverio.core.receipt.Receipt

/** Told when a receipt changes (for example when it is deleted). */
interface ReceiptDataObserver {
    /**
     * The receipt comes with the event. For STATUS_DELETED it is the deleted one.
     */
    fun notify(dataEventType: DataEventType, receipt: Receipt)
}
