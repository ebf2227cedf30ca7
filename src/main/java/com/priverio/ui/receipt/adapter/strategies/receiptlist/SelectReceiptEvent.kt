/*
 * Selects a receipt on click by passing the line item straight to the action callback, with no
 * base-class wrapper and no event logging.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

class SelectReceiptEvent(private val onReceiptItemActionCallback: SBReceiptListAdapter.OnReceiptItemActionCallback) : ClickReceiptEventStrategy {

    override fun handleClick(receiptLineItem: SBReceiptLineItem) {
        onReceiptItemActionCallback.selectReceipt(receiptLineItem)
    }

}
