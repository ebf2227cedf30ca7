/*
 * Base for row actions that need the network. handleClick is final: it calls the subclass's
 * handleSafeClick only when NoNetworkUtility reports features enabled, and otherwise shows the
 * can't-connect dialog if the context is still held.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.core.network.NetworkReachability
import com.priverio.ui.utilities.NoNetworkUtility
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

abstract class BaseClickReceiptEventStrategy(context: Context,
                            val networkReachability: NetworkReachability)
    : ClickReceiptEventStrategy {
    /**
     * Nullable through WeakReferenceDelegate; subclasses read it too and must guard for null.
     */
    val context: Context? by WeakReferenceDelegate(context)

    final override fun handleClick(receiptLineItem: SBReceiptLineItem) {
        if (NoNetworkUtility.areFeaturesEnabled(networkReachability)) {
            handleSafeClick(receiptLineItem)
        } else {
            context?.run { NoNetworkUtility.getCantConnectDialog(this, null).show() }
        }
    }

    /**
     * Called only after the network check passes, so implementations need no reachability handling
     * of their own.
     */
    abstract fun handleSafeClick(receiptLineItem: SBReceiptLineItem)
}
