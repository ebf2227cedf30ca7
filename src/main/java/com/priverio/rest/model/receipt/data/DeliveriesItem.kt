/*
 * One delivery entry; type is non-null and defaults to DeliveryType.UNKNOWN, while every other
 * field defaults to null.
 */
package com.priverio.rest.model.receipt.data

import java.util.Date

data class DeliveriesItem (
    var contacts: Contacts? = null,
    var courier: Courier? = null,
    var type: DeliveryType = DeliveryType.UNKNOWN,
    var expectedShippedAt: Date? = null,
    var trackingNumber: String? = null
)
