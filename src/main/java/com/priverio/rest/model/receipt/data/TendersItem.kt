package com.priverio.rest.model.receipt.data

/**
 * Records containing information related to payments and method of payments.
 *
 * This record may include information related to payment type like Amex, Cash, Check, Coupon, etc.
 * Details related to the card and amount paid are also stored in this class.
 */
data class TendersItem(

        // Payment type
        var type: TenderType = TenderType.UNKNOWN,

        // Payment value
        var value: Double? = null,

        // Stores masked card number
        var maskedCardNumber: String? = null,

        // Currency type
        var currencyCode: String? = null,

        // Amount of money given back after this transaction
        var cashBack: Double? = null,

        // Change due
        var changeDue: Double? = null,

        // Amount of change issued
        var changeIssued: Double? = null,

        // Change adjustment
        var changeAdjustment: Double? = null

)
