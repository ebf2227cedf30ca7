/*
 * Pairs a barcode's text with its type string; both default to null.
 */
package com.priverio.rest.model.receipt.dto

data class BarcodesItem(
	val text: String? = null,
	val type: String? = null
)
