/*
 * Read-only delivery entry; every field is nullable and defaults to null, so any subset may be
 * set.
 */
package com.priverio.rest.model.receipt.dto

import java.util.Date

data class DeliveriesItem(
    val expectedShipmentDate: Date? = null,
    val telephoneNumber: String? = null,
    val courier: Courier? = null,
    val deliveryType: String? = null,
    val name: String? = null,
    val addressLines: List<String>? = null,
    val trackingNumber: String? = null
)
