/*
 * Delete action for a receipt row, run only after the base class's network check passes. It
 * records SWIPE_LEFT_DELETE and closes the swipe layout, then leaves the deletion itself to the
 * adapter's OnReceiptItemActionCallback.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.ui.models.EventManager
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.tracker.events.ReceiptListEvents
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

class DeleteReceiptEvent(context: Context,
                                  private val eventManager: EventManager,
                                  networkReachability: NetworkReachability,
                                  private val swipeLayoutCallback: SBReceiptListAdapter.SwipeLayoutCallback,
                                  private val onReceiptItemActionCallback: SBReceiptListAdapter.OnReceiptItemActionCallback)
    : BaseClickReceiptEventStrategy(context, networkReachability) {

    override fun handleSafeClick(receiptLineItem: SBReceiptLineItem) {
        // The event is logged before the layout closes, which is the reverse of the order the edit
        // and add-to-folder actions use.
        eventManager.onEvent(ReceiptListEvents.SWIPE_LEFT_DELETE)
        swipeLayoutCallback.closeLayout()
        // The whole SBReceiptLineItem is handed over, not just its receipt.
        onReceiptItemActionCallback.deleteReceipt(receiptLineItem)
    }
}
