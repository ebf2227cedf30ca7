package com.priverio.ui.reminder;

/**
 * Reflects the type of reminder being edited.
 */
public enum ReminderSettingType {
    /**
     * Warranty period and its reminder.
     */
    WARRANTY,
    /**
     * Return or exchange period and its reminder.
     */
    EXCHANGE
}
