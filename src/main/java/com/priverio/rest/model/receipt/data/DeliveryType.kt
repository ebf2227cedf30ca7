/*
 * Delivery kinds carrying lowercase string codes, with a reverse lookup from code to constant.
 */
package com.priverio.rest.model.receipt.data

enum class DeliveryType (val code: String?){
    DELIVERY("delivery"),
    PICKUP("pickup"),
    SHIPPING("shipping"),
    UNKNOWN(null);

    companion object {
        private val map = DeliveryType.values().associateBy(DeliveryType::code);
        /**
         * The lookup is case-sensitive, so an unmatched code such as "Pickup", or null, returns
         * UNKNOWN.
         */
        fun fromCode(code: String?) = map[code] ?: UNKNOWN
    }
}
