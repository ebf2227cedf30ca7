package com.priverio.rest.model.reminder

/** Values of the reminder list's status filter. */
object RemindersByStatus {
    /**
     * These values go into the request as they are, so changing the spelling changes the filter
     * that is sent.
     */
    const val triggeredReminders = "triggered"
    const val untriggeredReminders = "untriggered"
}
