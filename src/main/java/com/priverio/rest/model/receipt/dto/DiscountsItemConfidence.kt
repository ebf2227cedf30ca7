/*
 * Mirrors DiscountsItem with String in place of each Double and TaxesItemConfidence entries for
 * taxes.
 */
package com.priverio.rest.model.receipt.dto

data class DiscountsItemConfidence(
    val beforeTax: String? = null,
    val description: String? = null,
    val taxes: List<TaxesItemConfidence>? = null,
    val afterTax: String? = null,
    val type: String? = null,
    val percent: String? = null
)
