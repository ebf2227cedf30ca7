/*
 * Handles a receipt row's add-to-folder action. When NoNetworkUtility reports features enabled, it
 * closes the swipe layout, records SWIPE_RIGHT_ADD_TO_FOLDER and opens SBSelectAFolderActivity for
 * the receipt; otherwise it shows the can't-connect dialog. It implements
 * ClickReceiptEventStrategy directly, so it repeats the network gate that
 * BaseClickReceiptEventStrategy already provides.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.rest.model.SBReceipt
import com.priverio.ui.folders.controller.SBSelectAFolderActivity
import com.priverio.ui.models.EventManager
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.tracker.events.ReceiptListEvents
import com.priverio.ui.utilities.NoNetworkUtility
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

class AddReceiptToFolderEvent(
        context: Context,
        private val networkReachability: NetworkReachability,
        private val eventManager: EventManager,
        private val swipeLayoutCallback: SBReceiptListAdapter.SwipeLayoutCallback)
    : ClickReceiptEventStrategy {

    /**
     * Held through WeakReferenceDelegate and typed nullable, so each use goes through ?.run and
     * does nothing when it yields null.
     */
    private val context: Context? by WeakReferenceDelegate(context)

    private fun actionAddToFolder(receipt: SBReceipt) {
        context?.run {
            // The picker receives both the receipt and its sharedMetaData.folders list.
            startActivity(SBSelectAFolderActivity.intentFor(this, receipt, receipt.sharedMetaData.folders))
        }
    }

    override fun handleClick(receiptLineItem: SBReceiptLineItem) {
        if (NoNetworkUtility.areFeaturesEnabled(networkReachability)) {
            swipeLayoutCallback.closeLayout()
            eventManager.onEvent(ReceiptListEvents.SWIPE_RIGHT_ADD_TO_FOLDER)
            val mReceipt = receiptLineItem.mReceipt
            actionAddToFolder(mReceipt)
        } else {
            // Nothing is closed or logged on this path, so the swipe layout stays open behind the
            // dialog.
            context?.run { NoNetworkUtility.getCantConnectDialog(this, null).show() }
        }
    }
}
