/*
 * Holds one tax line: amount and percent as nullable Double, plus a type string.
 */
package com.priverio.rest.model.receipt.dto

data class TaxesItem(
    val amount: Double? = null,
    val type: String? = null,
    val percent: Double? = null
)
