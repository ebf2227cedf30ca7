/*
 * Groups a receipt's totals, merchant, customer, line items, tenders, fees, discounts and
 * deliveries in one data class whose every field is nullable and defaults to null.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Dates, times and codes stay unchecked strings; savings is a bare Double, unlike the Amount-typed
 * totals.
 */
data class Content(
    val totalBeforeDiscountsFeesTips: Amount? = null,
    val totalBeforeTips: Amount? = null,
    val loyaltyRewards: LoyaltyRewards? = null,
    val fees: List<FeesItem>? = null,
    val purchaseDate: String? = null,
    val merchant: Merchant? = null,
    val barcodes: List<BarcodesItem>? = null,
    val languageCode: String? = null,
    val tips: List<Amount>? = null,
    val deliveries: List<DeliveriesItem>? = null,
    val orderURL: String? = null,
    val total: Amount? = null,
    val discounts: List<DiscountsItem>? = null,
    val countryCode: String? = null,
    val tenders: List<TendersItem>? = null,
    val purchaseTime: String? = null,
    val savings: Double? = null,
    val currencyCode: String? = null,
    val items: List<ItemsItem>? = null,
    val customer: Customer? = null,
    val accountURL: String? = null
)
