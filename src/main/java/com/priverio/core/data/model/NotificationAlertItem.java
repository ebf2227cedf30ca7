package com.priverio.core.data.model;

/** One notification row: its kind and how many items it stands for. */
public class NotificationAlertItem {
    private final NotificationItemType notificationItemType;
    /**
     * The count shown on the row; the notification provider only builds items whose count is above
     * zero.
     */
    private final int totalItems;

    public NotificationAlertItem(NotificationItemType notificationItemType, int totalItems) {
        this.notificationItemType = notificationItemType;
        this.totalItems = totalItems;
    }

    public NotificationItemType getNotificationItemType() {
        return notificationItemType;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
