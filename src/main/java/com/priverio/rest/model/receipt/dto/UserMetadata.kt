/*
 * Four nullable fields, all defaulting to null, so callers may supply any subset.
 */
package com.priverio.rest.model.receipt.dto

data class UserMetadata(
    val expenseType: String? = null,
    val notes: String?=null,
    val folders: List<String>? = null,
    val isNew: Boolean? = null
)
