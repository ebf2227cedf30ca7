/*
 * Holds an error's code and message, both required strings, and is marked for Moshi adapting.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APXError(
        val code: String,
        val message: String
)
