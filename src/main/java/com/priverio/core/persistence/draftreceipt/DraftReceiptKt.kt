/*
 * Reports whether a draft receipt has a non-empty transaction id.
 */
package com.priverio.core.persistence.draftreceipt

internal val DraftReceipt.hasTransactionId: Boolean get() = transactionId?.count()?:0 > 0
