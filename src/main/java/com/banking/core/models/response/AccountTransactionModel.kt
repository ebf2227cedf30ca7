/*
 * Holds one account transaction parsed from a JSON response; acctId, amount, creditTransaction,
 * pending and transactionDate are non-null, while the other fields may be null.
 */
package com.banking.core.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountTransactionModel(
        val acctId: String,
        val amount: Double,
        val checkImageIdentifier: String?,
        val checkNumber: String?,
        val creditTransaction: Boolean,
        val depositSlipIdentifier: String?,
        val description: String?,
        val displayDescription: String?,
        val pending: Boolean,
        val transactionDate: String,
        @Json(name = "ledgerBalance") val ledgerBalance: Double?
): BaseResponse()
