package com.priverio.rest.model.reminder

/** The body that creates or changes a reminder of a receipt. */
data class ReminderBody(
    val receiptID: String?,
    val type: String?,
    val reminderDatePeriod: DatePeriod?
)
