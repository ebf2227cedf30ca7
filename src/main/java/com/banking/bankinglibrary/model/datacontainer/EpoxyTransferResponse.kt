/*
 * Holds the outcome of a transfer between two accounts as an immutable value. The constructor is
 * private, so instances come only from the nested Builder: give it both account ids, chain any
 * optional setters, then call build.
 */
package com.banking.bankinglibrary.model.datacontainer

data class EpoxyTransferResponse private constructor(
    val fromAccountAvailableBalance: String?,
    val fromAccountBalance: String?,
    val fromAccountId: String,
    val regE: String?,
    val toAccountAvailableBalance: String?,
    val toAccountBalance: Double?,
    val toAccountId: String,
    val toAcctPayOffAmount: String?,
    val transferFee: Double?,
    val transferStatus: String?
) : BaseDataContainer() {
    /**
     * The two ids are the only required inputs and cannot be null; every other field may stay
     * unset.
     */
    class Builder(private var fromAccountId: String , private var toAccountId: String) {
        private var fromAccountAvailableBalance: String? = null
        private var fromAccountBalance: String? = null
        private var regE: String? = null
        private var toAccountAvailableBalance: String? = null
        /**
         * This field and transferFee default to -1.0, not null, so an untouched Builder yields
         * -1.0 while an explicit null call yields null.
         */
        private var toAccountBalance: Double? = -1.0
        private var toAcctPayOffAmount: String? = null
        private var transferFee: Double? = -1.0
        private var transferStatus: String? = null

        /**
         * Each setter assigns one field and returns this Builder via apply, so calls chain and the
         * last value set wins.
         */
        fun fromAccountAvailableBalance(fromAccountAvailableBalance: String?) =
            apply { this.fromAccountAvailableBalance = fromAccountAvailableBalance }
        fun fromAccountBalance(fromAccountBalance: String?) =
            apply { this.fromAccountBalance = fromAccountBalance }
        fun regE(regE: String?) = apply { this.regE = regE }
        fun toAccountAvailableBalance(toAccountAvailableBalance: String?) =
            apply { this.toAccountAvailableBalance = toAccountAvailableBalance }
        fun toAccountBalance(toAccountBalance: Double?) =
            apply { this.toAccountBalance = toAccountBalance }
        fun toAcctPayOffAmount(toAcctPayOffAmount: String?) =
            apply { this.toAcctPayOffAmount = toAcctPayOffAmount }
        fun transferFee(transferFee: Double?) = apply { this.transferFee = transferFee }
        fun transferStatus(transferStatus: String?) = apply { this.transferStatus = transferStatus }

        /**
         * Arguments are positional and must follow the constructor's order; each call makes a new
         * instance from the current fields.
         */
        fun build() =
            EpoxyTransferResponse(
                fromAccountAvailableBalance,
                fromAccountBalance,
                fromAccountId,
                regE,
                toAccountAvailableBalance,
                toAccountBalance,
                toAccountId,
                toAcctPayOffAmount,
                transferFee,
                transferStatus
            )
    }
}
