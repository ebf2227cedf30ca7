/*
 * Holds one intra-FI recipient from the Epoxy response as read-only string fields, and defines how
 * such recipients sort and how their account number is masked for display.
 */
package com.banking.bankinglibrary.model.datacontainer.intraFI

import android.text.TextUtils

class EpoxyIntraFIRecipientResponse(
    val accountId: String, val accountType: String?, val customerId: String?,
    val fiCustomerId: String, val fiId: String, override val id: String,
    override val nickName: String, val passCode: String
) :
    IntraFIRecipientBaseDataContainer(), Comparable<Any> {

    private fun compareByAccountId(otherAccountId: String?): Int {
        return if (otherAccountId == null) -1 else this.accountId.toLowerCase().compareTo(otherAccountId.toLowerCase())
    }

    /**
     * Sorts case-insensitively by nickname, so "bob" comes before "Carol"; other must be an
     * EpoxyIntraFIRecipientResponse, or the cast throws ClassCastException.
     */
    override fun compareTo(other: Any): Int {
        if (nickName == null) {
            val compareTo = other as EpoxyIntraFIRecipientResponse
            return if (compareTo.nickName == null) compareByAccountId(compareTo.accountId) else 1
        } else {
            val compareTo = other as EpoxyIntraFIRecipientResponse
            return if (compareTo.nickName == null)
                -1
            else
                nickName.toLowerCase().compareTo(compareTo.nickName.toLowerCase())
        }
    }


    override fun getDisplayAccountNumber(): String? {
        if (TextUtils.isEmpty(accountId)) {
            return null
        } else {
            // Only the last four characters are shown, behind an asterisk
            val accountNumberLength = accountId.length
            // For "12345678" the length 8 exceeds 4, giving "*5678"; an id of four or fewer
            // characters, such as "123", becomes "*123". An empty id returns null instead.
            return "*" + if (4 < accountNumberLength)
                accountId.substring(accountNumberLength - 4)
            else
                accountId
        }
    }

}
