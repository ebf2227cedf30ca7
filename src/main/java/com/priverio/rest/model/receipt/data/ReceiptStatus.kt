package com.priverio.rest.model.receipt.data

/**
 * Lifecycle of Receipts
 */
enum class ReceiptStatus(val code: String?) {


    /**
     * Indicates this receipt is in the invoice Inbox, and it has been successfully validated/processed.
     */
    ACTIVE("active"),

    /**
     * The transaction / invoice is not yet fully 'parsed', but still waiting to be validated.
     */
    PENDING_VALIDATION("pending_validation"),

    /**
     * The users has deleted this item (or it was cloned and the reference to the original invoice was removed.)
     */
    DELETED("deleted"),

    /**
     * Not in the lifecycle notes above; this only exists so fromCode can map "archived".
     */
    ARCHIVED("archived"),

    /**
     * Used when the status code is not recognized.
     */
    UNKNOWN(null);

    companion object {

        /**
         * Exact, case-sensitive comparison; a null code returns UNKNOWN because UNKNOWN's own code
         * is null.
         */
        fun fromCode(code: String?): ReceiptStatus {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            // Unrecognized codes, such as a status added later, land here instead of failing
            // parsing.
            return UNKNOWN
        }
    }

}
