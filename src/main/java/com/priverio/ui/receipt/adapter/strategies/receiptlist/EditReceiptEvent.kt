/*
 * Edit action for a receipt row, run only after the base class's network check passes. It closes
 * the swipe layout, records SWIPE_LEFT_EDIT and starts EditReceiptActivity for a result, passing
 * only the receipt's id.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.app.Activity
import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.ui.models.EventManager
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity
import com.priverio.ui.tracker.events.ReceiptListEvents
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

class EditReceiptEvent(
        context: Context,
        networkReachability: NetworkReachability,
        private val eventManager: EventManager,
        private val swipeLayoutCallback: SBReceiptListAdapter.SwipeLayoutCallback)
    : BaseClickReceiptEventStrategy(context, networkReachability) {

    override fun handleSafeClick(receiptLineItem: SBReceiptLineItem) {
        swipeLayoutCallback.closeLayout()
        eventManager.onEvent(ReceiptListEvents.SWIPE_LEFT_EDIT)
        (context as? Activity)?.apply {
            val mReceipt = receiptLineItem.mReceipt
            // The result comes back to this Activity's onActivityResult under request code 56.
            startActivityForResult(EditReceiptActivity.newIntent(this, mReceipt.id), 56)
        }
    }
}
