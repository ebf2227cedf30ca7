package com.priverio.rest.model.receipt.data

/**
 * Taxes that are associated with the purchases.
 */
data class TaxesItem(

        // Tax value
        var value: Double? = null,

        // Tax type
        var type: String? = null,

        // Tax percentage
        var percent: Double? = null

)
