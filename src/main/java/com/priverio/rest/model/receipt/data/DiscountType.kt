/*
 * Maps discount code strings to constants, with UNKNOWN as fallback.
 */
package com.priverio.rest.model.receipt.data

enum class DiscountType(val code: String?) {
    COUPON("coupon"),
    GENERAL("general"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): DiscountType {
            values().forEach {
                // Case-sensitive exact match; null matches UNKNOWN.
                if (it.code == code) return it
            }
            return UNKNOWN
        }


    }
}
