/*
 * Decides what tapping a receipt row opens, with no network check. If duplicate handling is on and
 * the receipt is flagged as a duplicate, it opens DuplicateReceiptActivity. Otherwise it sends
 * receipts that need validation to onItemEdit in ENTER_RECEIPT_INFO mode and all others to
 * onItemClick.
 */
package com.priverio.ui.receipt.adapter.strategies.receiptlist

import android.content.Context

import com.priverio.rest.model.SBDuplicateReceipt
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter
import com.priverio.ui.receipt.controllers.duplicatereceipt.DuplicateReceiptActivity
import com.priverio.ui.receipt.controllers.editreceipt.EditMode
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

class OpenReceiptEvent(
        context: Context,
        private val itemClickListener: SBReceiptListAdapter.OnReceiptItemClickListener,
        private val shouldHandleDuplicateReceipts: Boolean
) : ClickReceiptEventStrategy {

    companion object {
        /**
         * Matched exactly against duplicateStatus; any other value, including null, counts as not
         * duplicate.
         */
        private const val DUPLICATE_DETECTED = "duplicate_detected"
    }

    private val context: Context? by WeakReferenceDelegate(context)

    /**
     * Creates the list of items that needs to be shown for the duplicate receipt activity and launches it.
     * Formats the receipt details to shown to the user.
     *
     * @param receiptLineItem the receipt that contains the details
     */
    private fun handleDuplicateReceipts(receiptLineItem: SBReceiptLineItem) {
        val mReceipt = receiptLineItem.mReceipt
        // The tapped receipt always comes first, built from its display texts, followed by its
        // listed duplicates. For example, a receipt with two duplicates yields a list of three.
        val duplicateList: MutableList<SBDuplicateReceipt> = ArrayList()
        duplicateList.add(
                SBDuplicateReceipt(
                        mReceipt.id,
                        mReceipt.display.name.text,
                        mReceipt.display.date.text,
                        mReceipt.display.amount.text)
        )
        duplicateList.addAll(receiptLineItem.mReceipt.display.duplicates)
        // If the context is no longer held, nothing opens, and the click is not passed on to the
        // listener.
        context?.run { startActivity(DuplicateReceiptActivity.newIntent(this, duplicateList)) }
    }

    override fun handleClick(receiptLineItem: SBReceiptLineItem) {
        // handle click if it's duplicate
        if (shouldHandleDuplicateReceipts) {
            val mReceipt = receiptLineItem.mReceipt
            // The duplicate check applies only when shouldHandleDuplicateReceipts is true. When it
            // is false, a flagged receipt falls through to the validation check below.
            if (mReceipt.duplicateStatus == DUPLICATE_DETECTED) {
                handleDuplicateReceipts(receiptLineItem)
                // Returning here keeps a duplicate from also reaching onItemEdit or onItemClick.
                return
            }
        }
        val mReceipt = receiptLineItem.mReceipt
        // A receipt that requires validation opens for editing instead of as a plain item click.
        if (mReceipt.isValidationRequired) {
            itemClickListener.onItemEdit(receiptLineItem.mReceipt, EditMode.ENTER_RECEIPT_INFO)
        } else {
            itemClickListener.onItemClick(receiptLineItem.mReceipt)
        }
    }
}
