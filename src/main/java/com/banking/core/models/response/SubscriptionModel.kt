/*
 * Describes a subscription response for Moshi as data: required identity, ownership, type and
 * status strings, plus optional timestamps, a fulfillment schedule, event conditions and actions.
 * Each action carries its own key-value attributes.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonClass

/**
 * Response body containing information regarding a subscription
 */

@JsonClass(generateAdapter = true)
data class SubscriptionModel (
    val createdDateTime: String?,
    val eventTypeId: String,
    val fiCustomerId: String,
    val fiId: String, //Financial institution ID
    val fulfillment: Fulfillment?,
    val id: String, //Subscription ID
    val status: String,
    val subscriptionActions: List<SubscriptionAction>?,
    val subscriptionEventConditions: List<SubscriptionEventCondition>?,
    val updateDateTime: String?
): BaseResponse() {
    /**
     * Dates and the run count stay as raw strings; nothing here parses them, so a non-numeric
     * remainingRuns is accepted.
     */
    data class Fulfillment(
        val endDate: String?,
        val nextDate: String?,
        val remainingRuns: String?
    )

    data class SubscriptionEventCondition(
        val key: String,
        val value: String
    )

    data class SubscriptionAction(
        val name: String,
        val subscriptionActionAttributes: List<SubscriptionActionAttribute>?
    ) {
        /**
         * Attributes are kept in a list, not a map, so repeated keys and their order survive as
         * received.
         */
        data class SubscriptionActionAttribute(
            val key: String,
            val value: String
        )
    }
}
