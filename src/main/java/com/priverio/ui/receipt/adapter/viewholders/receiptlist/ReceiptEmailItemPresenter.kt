/*
 * Holds the optional email and the two display flags that ReceiptEmailViewHolder binds.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

class ReceiptEmailItemPresenter(val email: String?, val shouldHideEmail: Boolean, val isCreateEmailReceipt: Boolean)
