/*
 * Lets a row holder report a click back to its adapter.
 */
package com.priverio.ui.receipt.adapter

interface RowActionObserver {
    fun onRowClicked()
}
