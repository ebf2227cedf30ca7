package com.priverio.core.receipt

/** A receipt as reported to [com.priverio.core.ReceiptDataObserver]s. */
interface Receipt {
    val receiptId: String
}
