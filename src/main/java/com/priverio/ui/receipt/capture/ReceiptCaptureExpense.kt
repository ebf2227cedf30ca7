package com.priverio.ui.receipt.capture

/**
 * List of supported receipt expense types
 *
 */
enum class ReceiptCaptureExpense(val type: String) {
    /**
     * The lowercase strings are the values stored under EXTRA_CAPTURE_EXPENSE.
     */
    PERSONAL("personal"),
    BUSINESS("business");

}
