package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.view.View

import com.priverio.ui.utilities.swipe.SBBaseSwipeAdapter

/**
 * Base for receipt-list rows. Rows can be swiped because it extends the swipeable holder, and each
 * subclass fixes the type of item it binds.
 */
abstract class MainViewHolder<T>(view: View) : SBBaseSwipeAdapter.BaseSwipeableViewHolder(view) {

    /**
     * Whenever any view is bound, this method must be called to initialize its data.
     *
     * @param item Object to be represented
     */
    abstract fun bindItem(item : T)
}
