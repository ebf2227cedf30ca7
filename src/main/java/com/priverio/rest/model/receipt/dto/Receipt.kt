/*
 * Groups a receipt's parts in one data class; the generated equality and copy cover all ten
 * properties.
 */
package com.priverio.rest.model.receipt.dto

import java.util.Date

/**
 * Only id is non-null and has no default, so every construction must supply it.
 */
data class Receipt(
    val sourceDocument: SourceDocument? = null,
    val accountMetadata: AccountMetadata? = null,
    val clientPrivateMetaData: ClientPrivateMetaData? = null,
    val confidence: Confidence? = null,
    val id: String,
    val arrivalDateTime: Date? = null,
    val type: String? = null,
    val userMetadata: UserMetadata? = null,
    val content: Content? = null,
    val status: Status? = null
)
