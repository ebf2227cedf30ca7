/*
 * Pairs a document format string with its url; both are optional.
 */
package com.priverio.rest.model.receipt.dto

data class SourceDocument(
    val format: String? = null,
    val url: String? = null
)
