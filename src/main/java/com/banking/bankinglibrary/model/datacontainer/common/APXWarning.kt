/*
 * Holds a warning's code and message as required strings and is marked for Moshi adapting.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APXWarning (
        val code: String,
        val message: String
)
