/*
 * Records a lifecycle status string and its last update time, both nullable.
 */
package com.priverio.rest.model.receipt.dto

import java.util.Date

data class Status(
    val lastUpdateDateTime: Date? = null,
    val lifecycleStatus: String? = null
)
