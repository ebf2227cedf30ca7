/*
 * Holds one receipt fee; type defaults to UNKNOWN, other fields nullable.
 */
package com.priverio.rest.model.receipt.data

data class FeesItem(
    var amount: Amount? = null,
    var summary: String? = null,
    var type: FeeType = FeeType.UNKNOWN
)
