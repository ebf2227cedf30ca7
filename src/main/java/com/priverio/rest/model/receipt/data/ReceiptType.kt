package com.priverio.rest.model.receipt.data

/**
 * Type of transaction that is being requested via the API.
 */
enum class ReceiptType(val code: String?) {


    /**
     * A transaction that contains a breakdown of the items bought, payment information, merchant information, loyalty, discounts, etc.
     * An itemized bill may also show the quantity of each item purchased, the unit price, the total price and/or any applicable sales taxes.
     * The most comprehensive form of proof of payment.
     */
    ITEM_RECEIPT("item_receipt"),

    /**
     * A recurring payment for a bill or an insurance policy.
     * ‘Purchased’ items will include any payment performed on the system.
     */
    PAYMENT_RECEIPT("payment_receipt"),

    /**
     * Holds a null code so fromCode(null) and unmatched codes both resolve here.
     */
    UNKNOWN(null);


    companion object {
        /**
         * Scans every entry linearly using exact, case-sensitive equality on code.
         */
        fun fromCode(code: String?): ReceiptType {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            // An unmatched code never throws; callers must handle UNKNOWN.
            return UNKNOWN
        }
    }

}
