/*
 * Holds the values for one receipt line item. Plain fields are Strings or String lists. Amounts,
 * loyalty rewards, fees and discounts nest their own classes.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * named arguments; equals, hashCode and copy cover all of them.
 */
data class ItemsItemConfidence(
    val unitPrice: AmountConfidence? = null,
    val priceBeforeDiscountsFees: AmountConfidence? = null,
    val loyaltyRewards: LoyaltyRewardsConfidence? = null,
    val fees: List<FeesItemConfidence>? = null,
    val unitOfMeasure: String? = null,
    val itemIDs: List<String>? = null,
    val serialNumbers: List<String>? = null,
    val description: String? = null,
    val unitListPrice: AmountConfidence? = null,
    val discounts: List<DiscountsItemConfidence>? = null,
    val buyLink: String? = null,
    val unitQuantity: String? = null,
    val price: AmountConfidence? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val sku: String? = null,
    val brand: String? = null,
    val listPrice: AmountConfidence? = null,
    val properties: List<PropertiesItem>? = null
)
