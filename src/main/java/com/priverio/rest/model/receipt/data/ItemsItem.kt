/*
 * Describes one receipt line item: product details, unit pricing, per-item discounts and fees, and
 * rewards, with every field nullable and defaulting to null.
 */
package com.priverio.rest.model.receipt.data

import java.net.URL

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor.
 */
data class ItemsItem(
    var name: String? = null,
    var summary: String? = null,
    var brand: String? = null,
    var imageURL: URL? = null,
    var purchaseURL: URL? = null,
    var sku: String? = null,
    var serialNumbers: List<String>? = null,
    var properties: List<PropertiesItem>? = null,
    var unitOfMeasure: String? = null,
    var unitQuantity: Double? = null,
    var unitListPrice: Amount? = null,
    var unitPrice: Amount? = null,
    var listPrice: Amount? = null,
    var priceBeforeDiscountsFees: Amount? = null,
    var discounts: List<DiscountsItem>? = null,
    var fees: List<FeesItem>? = null,
    var price: Amount? = null,
    var rewards: Reward? = null
)
