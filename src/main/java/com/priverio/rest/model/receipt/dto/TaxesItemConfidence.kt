/*
 * Holds nullable string amount, type and percent, each defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class TaxesItemConfidence(

	val amount: String? = null,

	val type: String? = null,

	val percent: String? = null
)
