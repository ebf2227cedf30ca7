/*
 * Contract for selectable row holders: selection state, text, row action observer and backing
 * view.
 */
package com.priverio.ui.receipt.adapter

import android.view.View

internal interface SBSelectorViewHolder {
    fun isSelected(): Boolean
    fun setSelected(selected: Boolean)
    fun setText(text: String)
    fun setRowActionObserver(observer: RowActionObserver)
    fun getHolderView(): View
}
