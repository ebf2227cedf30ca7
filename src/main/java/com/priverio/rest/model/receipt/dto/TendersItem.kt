/*
 * Amounts are nullable doubles; type, currency code and masked card number are strings; every
 * field defaults to null.
 */
package com.priverio.rest.model.receipt.dto

data class TendersItem(

	val amount: Double? = null,

	val changeDue: Double? = null,

	val changeIssued: Double? = null,

	val type: String? = null,

	val changeAdjustment: Double? = null,

	val currencyCode: String? = null,

	val maskedCardNumber: String? = null,

	val cashBack: Double? = null
)
