/*
 * Builds and caches the click strategies a receipt list uses, one for each action: select, open,
 * delete, edit, export, add to folder and remove from folder. The constructor holds every
 * dependency any strategy needs, and each strategy gets only the ones its own constructor takes.
 * Each property is a Kotlin lazy delegate, so a strategy is created on first access and the same
 * instance is returned after that.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.ui.models.EventManager
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter

class ReceiptListClickStrategyFactory(private val context: Context,
                                      private val eventManager: EventManager,
                                      private val networkReachability: NetworkReachability,
                                      private val swipeLayoutCallback: SBReceiptListAdapter.SwipeLayoutCallback,
                                      private val onReceiptItemActionCallback: SBReceiptListAdapter.OnReceiptItemActionCallback,
                                      private val itemClickListener: SBReceiptListAdapter.OnReceiptItemClickListener,
                                      private val shouldHandleDuplicateReceipts: Boolean) {

    val selectReceiptStrategy: ClickReceiptEventStrategy by lazy {
        SelectReceiptEvent(onReceiptItemActionCallback)
    }

    val openReceiptStrategy: ClickReceiptEventStrategy by lazy {
        OpenReceiptEvent(context, itemClickListener, shouldHandleDuplicateReceipts)
    }

    val deleteReceiptStrategy: ClickReceiptEventStrategy by lazy {
        DeleteReceiptEvent(context, eventManager, networkReachability, swipeLayoutCallback, onReceiptItemActionCallback)
    }

    /**
     * Argument order differs between constructors. Delete, export and remove take eventManager
     * before networkReachability, while edit and add-to-folder take networkReachability first, so
     * match each class's own parameter list when changing these calls.
     */
    val editReceiptStrategy: ClickReceiptEventStrategy by lazy {
        EditReceiptEvent(context, networkReachability,  eventManager, swipeLayoutCallback)
    }

    val exportReceiptStrategy: ClickReceiptEventStrategy by lazy {
        ExportReceiptEvent(context, eventManager, networkReachability, swipeLayoutCallback)
    }

    val addReceiptToFolderStrategy: ClickReceiptEventStrategy by lazy {
        AddReceiptToFolderEvent(context, networkReachability, eventManager, swipeLayoutCallback)
    }

    val removeReceiptToFolderStrategy: ClickReceiptEventStrategy by lazy {
        RemoveReceiptFromFolderEvent(context, eventManager, networkReachability, swipeLayoutCallback, onReceiptItemActionCallback)
    }

}
