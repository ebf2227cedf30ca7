/*
 * Holds a scheduled-transfer update request as ten non-null strings, with data-class equality and
 * copy.
 */
package com.banking.core.models.request

data class PutScheduleTransferRequestBody(
    val pageId: String,
    val from: String,
    val to: String,
    val amount: String,
    val memo: String,
    val frequency: String,
    val startdate: String,
    val lifetype: String,
    val paymentOption: String,
    val subscriptionId: String
)
