/*
 * Wraps an array of warnings under one JSON key, warning, through a generated adapter.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APXWarnings(
    val warning: Array<APXWarning>
)
