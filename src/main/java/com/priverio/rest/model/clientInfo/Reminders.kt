/*
 * Gson maps these reminder switches from JSON keys; each flag defaults to false, so absent keys
 * leave that reminder off.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Reminders(
    @SerializedName("enableReturnReminders")
    val enableReturnReminders: Boolean = false,
    @SerializedName("enableWarrantyReminders")
    val enableWarrantyReminders: Boolean = false,
    @SerializedName("showReminders")
    val showReminders: Boolean = false
)
