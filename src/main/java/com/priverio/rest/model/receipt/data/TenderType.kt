package com.priverio.rest.model.receipt.data

/**
 * Type of form used by shopper to make payment.
 */
enum class TenderType(val code: String?) {

    /**
     * American express
     */
    AMEX("Amex"),

    /**
     * Cash
     */
    CASH("Cash"),

    /**
     * Check
     */
    CHECK("Check"),

    /**
     * Coupon
     */
    COUPON("Coupon"),

    /**
     * Credit card
     */
    CREDIT("Credit"),

    /**
     * Credit/Debit card
     */
    CREDIT_DEBIT("CreditDebit"),

    /**
     * Customer account
     */
    CUSTOMER_ACCOUNT("CustomerAccount"),

    /**
     * Debit card
     */
    DEBIT("Debit"),

    /**
     * Diners club
     */
    DINERS_CLUB("DinersClub"),

    /**
     * Fleet card
     */
    FLEET("Fleet"),

    /**
     * Gift card
     */
    GIFT_CARD("GiftCard"),

    /**
     * Gift certificate
     */
    GIFT_CERTIFICATE("GiftCertificate"),

    /**
     * House account
     */
    HOUSE_ACCOUNT("HouseAccount"),

    /**
     * Interac card
     */
    INTERAC("Interac"),

    /**
     * International maestro card
     */
    INTERNATIONAL_MAESTRO("InternationalMaestro"),

    /**
     * Loyalty card
     */
    LOYALTY("Loyalty"),

    /**
     * Master card
     */
    MASTERCARD("MasterCard"),

    /**
     * Paypal
     */
    PAYPAL("Paypal"),

    /**
     * Prepaid payment
     */
    PREPAID("Prepaid"),

    /**
     * Store card
     */
    STORE_CARD("StoreCard"),

    /**
     * Stored value
     */
    STORED_VALUE("StoredValue"),

    /**
     * Traveler's check
     */
    TRAVELERS_CHECK("TravelersCheck"),

    /**
     * UK maestro payment
     */
    UK_MAESTRO("UKMaestro"),

    /**
     * Visa card
     */
    VISA("Visa"),

    /**
     * Visa credit card
     */
    VISA_CREDIT("VisaCredit"),

    /**
     * Visa debit card
     */
    VISA_DEBIT("VisaDebit"),

    /**
     * Voucher
     */
    VOUCHER("Voucher"),

    /**
     * The null code makes fromCode(null) return this entry through the loop; any unmatched code
     * also returns it.
     */
    UNKNOWN(null);

    companion object {
        /**
         * Matching is exact and case-sensitive against the mixed-case codes above, so "VISA" or
         * "visa" give UNKNOWN, not VISA. Nothing maps between related entries either: VISA,
         * VISA_CREDIT and VISA_DEBIT stay separate, as do CREDIT, DEBIT and CREDIT_DEBIT.
         */
        fun fromCode(code: String?): TenderType {
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            // TendersItem.type defaults to this value, so an unparsed tender and an unrecognized
            // one look the same.
            return UNKNOWN
        }
    }

}
