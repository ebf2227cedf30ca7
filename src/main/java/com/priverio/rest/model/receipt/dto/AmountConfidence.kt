/*
 * Mirrors Amount's shape, but each amount is a String and tax entries are TaxesItemConfidence.
 */
package com.priverio.rest.model.receipt.dto

data class AmountConfidence(
	val beforeTax: String? = null,
	val taxes: List<TaxesItemConfidence>? = null,
	val afterTax: String? = null
)
