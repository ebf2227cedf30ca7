package com.priverio.core.helper

import com.priverio.core.data.model.NotificationAlertItem
import com.priverio.core.data.model.NotificationItemType

/** Changes to the notification rows shown. */
object NotificationHelper {
    /** Removes the "processed emails" row, once the user has seen those emails. */
    @JvmStatic
    fun removeProcessedEmailAlertItem(items: MutableList<NotificationAlertItem>) {
        // Changes the list in place and removes every such row, not just the first. With no match
        // the list is unchanged.
        items.removeAll { it.notificationItemType == NotificationItemType.NON_RECEIPT_EMAIL_PROCESSED }
    }
}
