package com.priverio.rest.model.clientInfo

import j.k.e.u.b

/**
 * Only receiptAccountEmail is nullable; the three flags fall back to false when the serialized
 * name is absent.
 */
data class Registration(
    @b("receiptAccountEmail")
    val receiptAccountEmail: String?,
    @b("requireReceiptAccount")
    val requireReceiptAccount: Boolean = false,
    @b("requireEmails")
    val requireEmails: Boolean = false,
    @b("showRegistration")
    val showRegistration: Boolean = false,
)
