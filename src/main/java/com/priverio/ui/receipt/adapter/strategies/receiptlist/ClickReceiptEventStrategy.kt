/*
 * Contract for the action a receipt list row runs when one of its controls is used.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

interface ClickReceiptEventStrategy {
    fun handleClick(receiptLineItem: SBReceiptLineItem)
}
