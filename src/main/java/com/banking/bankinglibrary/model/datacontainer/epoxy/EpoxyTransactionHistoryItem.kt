/*
 * Models one account transaction with a default for every field and orders entries so that pending
 * ones come ahead of posted ones. Posted entries are compared by parsing both date strings and
 * handing the dates to a shared comparison helper. equals and hashCode use the same fields. They
 * leave out checkImageIdentifier, depositSlipIdentifier and ledgerBalance, so entries differing
 * only there count as equal.
 */
package com.banking.bankinglibrary.model.datacontainer.epoxy

import app.banking.helpers2.AppUtils
import app.banking.helpers2.CommonUtils

/**
 * hasCheckImage and hasDepositSlipImage can be reassigned and take part in equals and hashCode, so
 * setting either changes the entry's hash.
 */
open class EpoxyTransactionHistoryItem(
    val acctId: String = "",
    val amount: Double = 0.0,
    val checkImageIdentifier: String? = "",
    val checkNumber: String? = "",
    val creditTransaction: Boolean = false,
    val depositSlipIdentifier: String? = "",
    val description: String? = "",
    val displayDescription: String? = "",
    val pending: Boolean = false,
    val transactionDate: String = "",
    val ledgerBalance: Double? = 0.0,
    var hasCheckImage: Boolean = false,
    var hasDepositSlipImage: Boolean = false
) : AccountsTransactionHistoryBase(), Comparable<EpoxyTransactionHistoryItem> {
    // Pending transactions sort first; otherwise ordered by transaction date
    override fun compareTo(other: EpoxyTransactionHistoryItem): Int {
        return if( other.pending && !pending ) {
            1
        } else if( pending && !other.pending) {
            -1
        } else if( pending && other.pending ) {
            // Two pending entries compare as equal, so their dates are never consulted.
            0
        } else {
            // Both strings are parsed again on every comparison, so a sort parses dates once per
            // comparison rather than once per entry.
            val date1 = CommonUtils.parseIsoDate(transactionDate)
            val date2 = CommonUtils.parseIsoDate(other.transactionDate)
            AppUtils.compareDates(date1, date2, 1)
        }
    }

    override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass instead of using is means an instance of a subclass never equals an
    // instance of this class.
    if (this.javaClass != other?.javaClass) return false

    other as EpoxyTransactionHistoryItem

    if (acctId != other.acctId) return false
    if (amount != other.amount) return false
    if (creditTransaction != other.creditTransaction) return false
    if (description != other.description) return false
    if (displayDescription != other.displayDescription) return false
    if (pending != other.pending) return false
    if (checkNumber != other.checkNumber) return false
    if (transactionDate != other.transactionDate) return false
    if (hasCheckImage != other.hasCheckImage) return false
    if (hasDepositSlipImage != other.hasDepositSlipImage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = acctId.hashCode()
    result = 31 * result + amount.hashCode()
    result = 31 * result + creditTransaction.hashCode()
    // description and checkNumber may be null, and Kotlin's hashCode on a null value yields 0.
    result = 31 * result + description.hashCode()
    result = 31 * result + displayDescription.hashCode()
    result = 31 * result + pending.hashCode()
    result = 31 * result + checkNumber.hashCode()
    result = 31 * result + transactionDate.hashCode()
    result = 31 * result + hasCheckImage.hashCode()
      result = 31 * result + hasDepositSlipImage.hashCode()
      return result
  }
}
