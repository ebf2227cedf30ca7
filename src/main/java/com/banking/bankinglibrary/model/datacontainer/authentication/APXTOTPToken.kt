/*
 * Holds one required string id and is marked for Moshi JSON adapting.
 */
package com.banking.bankinglibrary.model.datacontainer.authentication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APXTOTPToken (
        val id:	String
)
