/*
 * Holds one receipt discount; type defaults to UNKNOWN, other fields nullable.
 */
package com.priverio.rest.model.receipt.data

data class DiscountsItem(
    var amount: Amount? = null,
    var summary: String? = null,
    var type: DiscountType = DiscountType.UNKNOWN,
    var percent: Double? = null
)
