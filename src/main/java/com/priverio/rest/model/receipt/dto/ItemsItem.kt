package com.priverio.rest.model.receipt.dto

/**
 * A Single Item
 */
data class ItemsItem(

	val unitPrice: Amount? = null,

	/**
	 * The price of the item prior to the item being discounted or fees being added.
	 */
	val priceBeforeDiscountsFees: Amount? = null,

	val loyaltyRewards: LoyaltyRewards? = null,

	val fees: List<FeesItem>? = null,

	/**
	 * Specifies the unit of measurement of the item (e.g units for items, lbs or kg for weight,
	 * litres or gallons for volume)
	 */
	val unitOfMeasure: String? = null,

	/**
	 * Additional Item Ids allocated to this Item.
	 */
	val itemIDs: List<String>? = null,

	/**
	 * Serial numbers allocated to the item.
	 */
	val serialNumbers: List<String>? = null,

	/**
	 * Short Description of the Item.
	 */
	val description: String? = null,

	val unitListPrice: Amount? = null,

	val discounts: List<DiscountsItem>? = null,

	val buyLink: String? = null,

	/**
	 * The number of units purchased.
	 */
	val unitQuantity: Double? = null,

	/**
	 * The price of the item after discounts have been applied and fees added.
	 */
	val price: Amount? = null,

	val imageUrl: String? = null,

	/**
	 * Name of Item
	 */
	val name: String? = null,

	/**
	 * Stock Keeping Unit associated with the item
	 */
	val sku: String? = null,

	/**
	 * Brand of the product of this item.
	 */
	val brand: String? = null,

	val listPrice: Amount? = null,

	val properties: List<PropertiesItem>? = null
)
