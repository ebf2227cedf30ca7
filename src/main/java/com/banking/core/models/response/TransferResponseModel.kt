/*
 * Holds a transfer result as one nested TransferResponse, where only the two account IDs are
 * non-null. Balances mix String and Double types, so callers must handle each field's type
 * separately.
 */
package com.banking.core.models.response

data class TransferResponseModel(val transferResponse: TransferResponse) : BaseResponse() {

    data class TransferResponse(
        val fromAccountAvailableBalance: String?,
        val fromAccountBalance: String?,
        val fromAccountId: String,
        val regE: String?,
        val toAccountAvailableBalance: String?,
        val toAccountBalance: Double?,
        val toAccountId: String,
        val toAcctPayOffAmount: String?,
        val transferFee: Double?,
        val transferStatus: String?,
        val fiCustomerId: String?,
        val fiId: String?,
        val success: Boolean?)
}
