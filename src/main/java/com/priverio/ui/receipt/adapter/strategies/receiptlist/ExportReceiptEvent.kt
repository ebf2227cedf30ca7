/*
 * Export action for a receipt row, run only after the base class's network check passes. It
 * records SWIPE_LEFT_EXPORT, closes the swipe layout and opens SBExportDialogActivity with the
 * receipt's id.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.ui.models.EventManager
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity
import com.priverio.ui.tracker.events.ReceiptListEvents
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

class ExportReceiptEvent(
        context: Context,
        private val eventManager: EventManager,
        networkReachability: NetworkReachability,
        private var swipeLayoutCallback: SBReceiptListAdapter.SwipeLayoutCallback
) : BaseClickReceiptEventStrategy(context, networkReachability) {

    override fun handleSafeClick(receiptLineItem: SBReceiptLineItem) {
        // The export dialog takes a list of receipt ids, so a single-row export wraps this
        // receipt's id in a one-element list.
        val receipts = arrayListOf<String>()
        receipts.add(receiptLineItem.mReceipt.id)
        eventManager.onEvent(ReceiptListEvents.SWIPE_LEFT_EXPORT)
        swipeLayoutCallback.closeLayout()
        // If the context is no longer held, the dialog is skipped silently after the event has
        // already been logged.
        context?.run {
            startActivity(SBExportDialogActivity.intentFor(this, receipts))
        }
    }
}
