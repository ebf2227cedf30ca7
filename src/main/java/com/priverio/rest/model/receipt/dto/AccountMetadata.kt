/*
 * Wraps one optional transaction, which is null when none is given.
 */
package com.priverio.rest.model.receipt.dto

data class AccountMetadata(
	val transaction: Transaction? = null
)
