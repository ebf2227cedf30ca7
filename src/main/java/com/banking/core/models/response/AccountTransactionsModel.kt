/*
 * Groups one account's transactions, read from the JSON key transactionHistoryResponse, together
 * with an optional date range and an optional transaction count.
 */
package com.banking.core.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountTransactionsModel(
    val accountId: String,
    val range: Range?,
    @Json(name = "transactionHistoryResponse") val transactionModel: List<AccountTransactionModel>,
    val transactionsCount: Int?
) : BaseResponse() {

    data class Range(
        val endDate: String?,
        val startDate: String?
    )
}
