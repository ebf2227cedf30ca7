package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.NotificationAlertItem

/** The rows of the notification screen, counted from the server, local drafts and emails. */
interface NotificationDataProvider {
    fun getNotificationAlertItems(listener: DataProviderCallback<List<NotificationAlertItem>>)
    /**
     * Marks all processed emails viewed on the server; nothing is reported back.
     */
    fun onAllProcessedEmailsViewed()
}
