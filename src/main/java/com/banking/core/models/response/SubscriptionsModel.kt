package com.banking.core.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents subscriptions response
 */
@JsonClass(generateAdapter = true)
data class SubscriptionsModel (

    @Json(name = "subscriptions")
    val subscriptions: List<SubscriptionModel>,

    val success: Boolean
) : BaseResponse()
