package com.priverio.rest.model.receipt.dto

/**
 * Confidence values for the fields of a fee.
 */
data class FeesItemConfidence(

	val beforeTax: String? = null,

	val description: String? = null,

	val taxes: List<TaxesItemConfidence>? = null,

	val afterTax: String? = null,

	val type: String? = null
)
