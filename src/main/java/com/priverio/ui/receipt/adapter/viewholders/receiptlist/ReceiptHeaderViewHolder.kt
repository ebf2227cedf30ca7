/*
 * Binds a date section header row in the receipt list by showing the line item's date text.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.priverio.ui.R
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem

import androidx.core.view.ViewCompat

class ReceiptHeaderViewHolder(itemView: View) : MainViewHolder<SBReceiptLineItem>(itemView) {

    private val dateText: TextView = itemView.findViewById(R.id.tvDate)!!
    private val headerContainer: ViewGroup = itemView.findViewById(R.id.rlSectionHeader)!!

    /**
     * This is set once at creation rather than on every bind, because the heading flag stays on
     * the reused view. It lets screen readers move between headers.
     */
    init {
        ViewCompat.setAccessibilityHeading(headerContainer, true)
    }

    override fun bindItem(item: SBReceiptLineItem) {
        dateText.text = item.mSBReceiptLineItemDate
    }

}
