/*
 * Holds amounts before and after tax plus tax items; all fields are nullable.
 */
package com.priverio.rest.model.receipt.dto

data class Amount(
	val beforeTax: Double? = null,
	val taxes: List<TaxesItem>? = null,
	val afterTax: Double? = null
)
