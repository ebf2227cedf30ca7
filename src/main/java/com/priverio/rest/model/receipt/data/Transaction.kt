/*
 * Mutable record whose fields all default to null, so an instance can start empty and be filled in
 * later.
 */
package com.priverio.rest.model.receipt.data

import java.util.Date

data class Transaction(
    var summary: String? = null,
    var value: Double? = null,
    var id: String? = null,
    var date: Date? = null,
    var currencyCode: String? = null,
    var maskedAccountNumber: String? = null,
    var postedAt: Date? = null,
    var merchant: String? = null
)
