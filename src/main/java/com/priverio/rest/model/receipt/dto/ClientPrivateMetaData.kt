/*
 * Holds one untyped value of any kind, defaulting to null, with no fixed structure.
 */
package com.priverio.rest.model.receipt.dto

data class ClientPrivateMetaData(
	val any: Any? = null
)
