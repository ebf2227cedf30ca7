/*
 * Maps channel code strings to merchant channel constants.
 */
package com.priverio.rest.model.receipt.data

enum class MerchantChannel(val code: String?) {
    ONLINE("online"),
    PHYSICAL("physical"),
    UNKNOWN(null);
    companion object {
        /**
         * Null or unrecognized codes both yield UNKNOWN.
         */
        fun fromCode(code: String?): MerchantChannel =
            values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
