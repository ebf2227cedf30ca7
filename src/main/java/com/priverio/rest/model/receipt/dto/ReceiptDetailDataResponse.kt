/*
 * Wraps a single optional Receipt; without one, receipt stays null.
 */
package com.priverio.rest.model.receipt.dto

data class ReceiptDetailDataResponse(
    val receipt: Receipt? = null
)
