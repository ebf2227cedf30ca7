package com.priverio.rest.model.receipt.data

/**
 * Enum determining the type of expense, or the category of tags the user has applied.
 */
enum class ReceiptExpenseType(val code: String?) {


    /**
     * Indicates this item/payment is a business expense.
     */
    BUSINESS("business"),

    /**
     * Indicates this item/payment is a personal expense.
     */
    PERSONAL("personal"),

    UNKNOWN(null);

    companion object {

        /**
         * Matches the code exactly and case-sensitively, so "Business" falls through to UNKNOWN; a
         * null code matches UNKNOWN itself.
         */
        fun fromCode(code: String?): ReceiptExpenseType {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            // Any unrecognized code maps here rather than throwing.
            return UNKNOWN
        }
    }

}
