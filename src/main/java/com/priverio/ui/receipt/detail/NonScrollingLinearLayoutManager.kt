/*
 * Linear layout manager that refuses vertical scrolling; it is used for the sub-row list nested
 * inside each receipt detail row.
 */
package com.priverio.ui.receipt.detail

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
