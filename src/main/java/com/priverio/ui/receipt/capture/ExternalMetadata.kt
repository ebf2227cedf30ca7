package com.priverio.ui.receipt.capture

import java.io.Serializable

/**
 * Amount, date and merchant details passed along with a receipt capture
 */
data class ExternalMetadata(val amount: String, val date: String, val merchant: String) :
    Serializable
