package com.priverio.core.data.model;

/** The kinds of notification rows; the ordinals are the notification list's view types. */
public enum NotificationItemType {
    /**
     * Add new kinds at the end; reordering shifts every later view type.
     */
    RECENTLY_ADDED,
    PENDING_VALIDATION,
    PROCESSING_ERROR,
    LOCAL_ERROR,
    DUPLICATE,
    NON_RECEIPT_EMAIL,
    RECEIPT_PROCESSING,
    SLOW_PROCESSING,
    NON_RECEIPT_EMAIL_ERROR,
    NON_RECEIPT_EMAIL_PROCESSING,
    NON_RECEIPT_EMAIL_PROCESSED,
    TRIGGERED_REMINDERS
}
