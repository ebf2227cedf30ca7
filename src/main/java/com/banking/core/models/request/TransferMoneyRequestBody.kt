/*
 * Carries one immediate money transfer request, in which only recipientId may be null.
 */
package com.banking.core.models.request

data class TransferMoneyRequestBody(
    val amount: Double,
    val from: String,
    val memo: String,
    val paydown: Boolean,
    val paymentOption: Int,
    val payoff: Boolean,
    val to: String,
    val recipientId: String?
)
