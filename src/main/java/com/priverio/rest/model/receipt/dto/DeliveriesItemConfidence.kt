/*
 * Mirrors DeliveriesItem field for field, except expectedShipmentDate is a String here; all fields
 * default to null.
 */
package com.priverio.rest.model.receipt.dto

data class DeliveriesItemConfidence(
    val expectedShipmentDate: String? = null,
    val telephoneNumber: String? = null,
    val courier: Courier? = null,
    val deliveryType: String? = null,
    val name: String? = null,
    val addressLines: List<String>? = null,
    val trackingNumber: String? = null
)
