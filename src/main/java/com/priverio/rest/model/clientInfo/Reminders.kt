package com.priverio.rest.model.clientInfo

import j.k.e.u.b

/**
 * All three flags default to false, so omitted fields leave reminders disabled.
 */
data class Reminders(
    @b("enableReturnReminders")
    val enableReturnReminders: Boolean = false,
    @b("enableWarrantyReminders")
    val enableWarrantyReminders: Boolean = false,
    @b("showReminders")
    val showReminders: Boolean = false
)
