/*
 * Maps fee code strings to fee constants, with UNKNOWN as fallback.
 */
package com.priverio.rest.model.receipt.data

enum class FeeType(val code: String?) {
    DONATION("donation"),
    DUTIES("duties"),
    GENERAL("general"),
    SHIPPING("shipping"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): FeeType {
            values().forEach {
                // Case-sensitive exact match; null matches UNKNOWN itself.
                if (it.code == code) return it
            }
            return UNKNOWN
        }


    }
}
