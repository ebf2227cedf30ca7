/*
 * Holds confidence data for the parts of a receipt, with one optional property per receipt field.
 * Some properties are nested confidence types, some are lists of them, and some are plain strings.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Every property defaults to null, so a caller can name only the fields it has. A field left out
 * and a field given as null look the same. Equality and copy cover every property.
 */
data class Confidence(
	val totalBeforeDiscountsFeesTips: AmountConfidence? = null,
	val totalBeforeTips: AmountConfidence? = null,
	val loyaltyRewards: LoyaltyRewardsConfidence? = null,
	val fees: List<FeesItemConfidence>? = null,
	val purchaseDate: String? = null,
	val merchant: Merchant? = null,
	val barcodes: List<BarcodesItem>? = null,
	val languageCode: String? = null,
	val tips: List<AmountConfidence>? = null,
	val deliveries: List<DeliveriesItemConfidence>? = null,
	val orderURL: String? = null,
	val total: AmountConfidence? = null,
	val discounts: List<DiscountsItemConfidence>? = null,
	val countryCode: String? = null,
	val tenders: List<TendersItemConfidence>? = null,
	val purchaseTime: String? = null,
	val savings: String? = null,
	val currencyCode: String? = null,
	val items: List<ItemsItemConfidence>? = null,
	val customer: Customer? = null,
	val accountURL: String? = null
)
