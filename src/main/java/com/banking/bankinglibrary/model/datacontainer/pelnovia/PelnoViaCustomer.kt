package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys pelnoViaCustomerId and customerStatus map to id and status; all four fields are
 * required and non-null.
 */
@JsonClass(generateAdapter = true)
data class PelnoViaCustomer(
    @Json(name = "pelnoViaCustomerId") val id: String,
    val institutionId: String,
    val institutionUserId: String,
    @Json(name = "customerStatus") val status: PelnoViaCustomerStatus
)
