/*
 * Collects the notification rows in callbacks nested inside each other. The current user's server
 * counts come first, then counts read from the draft-receipt controller, then counts from the
 * email receipts. One list is filled along the way and passed to the listener only at the end, so
 * rows keep that order.
 */
package com.priverio.core.data.provider

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.NonEmailReceiptPojo
import com.priverio.core.data.model.NotificationAlertItem
import com.priverio.core.data.model.NotificationItemType
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.draftreceipt.ProcessingTime
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.model.SBUser

class NotificationDataProviderImpl(
    private val userDataProvider: UserDataProvider,
    private val emailDataProvider: EmailDataProvider,
    private val draftReceiptController: DraftReceiptController,
    private val sessionStore: SessionStore
) : NotificationDataProvider {

    /** Server counts first; then local drafts and emails are added. Rows with a zero count are left out. */
    override fun getNotificationAlertItems(listener: DataProviderCallback<List<NotificationAlertItem>>) {
        userDataProvider.getCurrentUser(object : DataProviderCallback<SBUser> {
            override fun onRetrieved(retrievedObject: SBUser) {
                val items = mutableListOf<NotificationAlertItem>()
                // A user without receiptCounts adds no server rows; the draft and email rows are
                // still added.
                retrievedObject.receiptCounts?.let { counts ->
                    items.addIfAny(NotificationItemType.RECENTLY_ADDED, counts.recentlyAdded)
                    items.addIfAny(NotificationItemType.PENDING_VALIDATION, counts.pendingValidation)
                    items.addIfAny(NotificationItemType.PROCESSING_ERROR, counts.processingError)
                    items.addIfAny(NotificationItemType.DUPLICATE, counts.duplicates)
                    items.addIfAny(NotificationItemType.TRIGGERED_REMINDERS, counts.triggeredReminders)
                }
                // Slow drafts are counted among the pending ones, so the processing row gets the
                // rest: 5 pending with 2 slow gives 3 processing and 2 slow. If slow exceeds
                // pending, the difference is negative and no processing row is added.
                val slow = draftReceiptController.getReceiptByProcessingState(ProcessingTime.SLOW).size
                val pending = draftReceiptController.getPendingDraftReceipts().size
                items.addIfAny(NotificationItemType.LOCAL_ERROR, draftReceiptController.getErrorDraftReceipts().size)
                items.addIfAny(NotificationItemType.RECEIPT_PROCESSING, pending - slow)
                items.addIfAny(NotificationItemType.SLOW_PROCESSING, slow)
                emailDataProvider.getEmailReceipts(object : DataProviderCallback<List<NonEmailReceiptPojo>> {
                    override fun onRetrieved(retrievedObject: List<NonEmailReceiptPojo>) {
                        // Unviewed emails without an error count here; emails with an error go to
                        // the next row whether viewed or not.
                        items.addIfAny(NotificationItemType.NON_RECEIPT_EMAIL, retrievedObject.count { !it.mHasError && !it.mViewed })
                        items.addIfAny(NotificationItemType.NON_RECEIPT_EMAIL_ERROR, retrievedObject.count { it.mHasError })
                        listener.onRetrieved(items)
                    }

                    // A failed email load does not fail the answer: the listener gets the server
                    // and draft rows without email rows.
                    override fun onFailed(error: SBError) {
                        listener.onRetrieved(items)
                    }
                })
            }

            // Without the user, nothing is counted, not even the local drafts; the error is passed
            // straight on.
            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun onAllProcessedEmailsViewed() {
        emailDataProvider.onAllProcessedEmailsViewed()
    }

    /**
     * Negative counts are skipped as well as zero, which matters for the pending minus slow
     * difference.
     */
    private fun MutableList<NotificationAlertItem>.addIfAny(type: NotificationItemType, count: Int) {
        if (count > 0) add(NotificationAlertItem(type, count))
    }
}
