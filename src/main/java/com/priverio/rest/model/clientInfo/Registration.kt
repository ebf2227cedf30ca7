/*
 * Gson fills these registration settings from the JSON keys named in each SerializedName; a
 * missing flag reads as false, and the email may be null.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Registration(
    @SerializedName("receiptAccountEmail")
    val receiptAccountEmail: String?,
    @SerializedName("requireReceiptAccount")
    val requireReceiptAccount: Boolean = false,
    @SerializedName("requireEmails")
    val requireEmails: Boolean = false,
    @SerializedName("showRegistration")
    val showRegistration: Boolean = false,
)
