package com.priverio.core.receipt

import java.io.Serializable

/** A receipt known by its server id. */
data class ReceiptImpl(override val receiptId: String) : Receipt, Serializable
