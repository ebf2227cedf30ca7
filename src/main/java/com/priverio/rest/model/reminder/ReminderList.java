package com.priverio.rest.model.reminder;

import java.util.ArrayList;
import java.util.List;

/** Reminders as the reminder list endpoints return them. */
public class ReminderList {
    /**
     * Starts empty, so a response without a reminders field gives an empty list instead of null.
     */
    private List<Reminder> reminders = new ArrayList<>();

    public List<Reminder> getReminders() {
        return reminders;
    }
}
