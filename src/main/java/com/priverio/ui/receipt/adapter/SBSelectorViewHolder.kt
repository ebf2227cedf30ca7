package com.priverio.ui.receipt.adapter

import android.view.View

/**
 * Common surface for selectable rows, so callers can set text, selection and a row observer
 * without knowing the concrete holder.
 */
internal interface SBSelectorViewHolder {
    var isSelected:Boolean;
    fun setText(text: String?)
    fun setRowActionObserver(actionObserverHolder: RowActionObserver?)
    fun getHolderView(): View?
}
