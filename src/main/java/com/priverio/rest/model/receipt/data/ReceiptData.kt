/*
 * Holds one receipt as a mutable record: an id plus optional details of the purchase, the
 * merchant, the customer, the line items, payments, deliveries and rewards, with amounts and
 * purchase time each kept in more than one form.
 */
package com.priverio.rest.model.receipt.data

import java.net.URL
import java.util.Date

/**
 * Only id must be passed; every other property defaults to null, except status, type and
 * expenseType, which default to UNKNOWN and can never be null. Being a data class, its equals,
 * hashCode and copy cover all of these properties. Each property is a var, so an instance shared
 * between callers can change after it is built.
 */
data class ReceiptData(
        var id: String,
        var arrivedAt: Date? = null,
        var barcodes: List<BarcodesItem>? = null,
        var countryCode: String? = null,
        var currencyCode: String? = null,
        var customer: Customer? = null,
        var languageCode: String? = null,
        var items: List<ItemsItem>? = null,
        var totalBeforeDiscountsFeesTips: Amount? = null,
        var discounts: List<DiscountsItem>? = null,
        var fees: List<FeesItem>? = null,
        var totalBeforeTips: Amount? = null,
        var tips: List<Amount>? = null,
        var total: Amount? = null,
        var savings: Double? = null,
        var purchasedAt: Date? = null,
        var purchaseDateString: String? = null,
        var purchaseTimeString: String? = null,
        var orderURL: URL? = null,
        var accountURL: URL? = null,
        var merchant: Merchant? = null,
        var tenders: List<TendersItem>? = null,
        var deliveries: List<DeliveriesItem>? = null,
        var rewards: Reward? = null,
        var updatedAt: Date? = null,
        var status: ReceiptStatus = ReceiptStatus.UNKNOWN,
        var original: Original? = null,
        var type: ReceiptType = ReceiptType.UNKNOWN,
        var expenseType: ReceiptExpenseType = ReceiptExpenseType.UNKNOWN,
        var notes: String? = null,
        var transaction: Transaction? = null
)
