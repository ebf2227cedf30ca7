/*
 * Mutable amount holder for before-tax, after-tax and tax items, all nullable and defaulting to
 * null.
 */
package com.priverio.rest.model.receipt.data

data class Amount (
    var beforeTax: Double? = null,
    var taxes: List<TaxesItem>? = null,
    var afterTax: Double? = null
)
