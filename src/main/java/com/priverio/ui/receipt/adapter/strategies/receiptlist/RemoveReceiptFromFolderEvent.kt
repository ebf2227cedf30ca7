/*
 * Handles the remove-from-folder action on a receipt row as a strategy built on
 * BaseClickReceiptEventStrategy. The context and network reachability are passed straight to the
 * base class and are not stored here.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.ui.models.EventManager
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.tracker.events.ReceiptListEvents
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

class RemoveReceiptFromFolderEvent(context: Context,
                            private val eventManager: EventManager,
                            networkReachability: NetworkReachability,
                            private val swipeLayoutCallback: SBReceiptListAdapter.SwipeLayoutCallback,
                            private val onReceiptItemActionCallback: SBReceiptListAdapter.OnReceiptItemActionCallback)
    : BaseClickReceiptEventStrategy(context, networkReachability) {

    /**
     * These steps run in order: the ReceiptListEvents.SWIPE_LEFT_DELETE event is sent, the open
     * swipe layout is closed, and only then is the line item handed to the callback for removal.
     */
    override fun handleSafeClick(receiptLineItem: SBReceiptLineItem) {
        eventManager.onEvent(ReceiptListEvents.SWIPE_LEFT_DELETE)
        swipeLayoutCallback.closeLayout()
        onReceiptItemActionCallback.removeReceiptFromFolder(receiptLineItem)
    }

}
