/*
 * Bundles one account's transaction and check entries with an optional date range and count into a
 * BaseDataContainer. Only checkTransactionsList can be reassigned.
 */
package com.banking.bankinglibrary.model.datacontainer.epoxy

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

class EpoxyTransactionHistoryResponse(
    val accountId: String,
    val range: Range?,
    val accountTransactionsList: List<EpoxyTransactionHistoryItem>,
    var checkTransactionsList: List<EpoxyTransactionHistoryItem>,
    val transactionsCount: Int?
) : BaseDataContainer() {
  data class Range(
      val endDate: String?,
      val startDate: String?
  )
}
