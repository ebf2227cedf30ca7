/*
 * Mirrors every TendersItem field name, but each value is a nullable String defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class TendersItemConfidence(

	val amount: String? = null,

	val changeDue: String? = null,

	val changeIssued: String? = null,

	val type: String? = null,

	val changeAdjustment: String? = null,

	val currencyCode: String? = null,

	val maskedCardNumber: String? = null,

	val cashBack: String? = null
)
