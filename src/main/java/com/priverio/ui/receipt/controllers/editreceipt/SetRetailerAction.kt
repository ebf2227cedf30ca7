/*
 * An edit step that stores the retailer text trimmed, or null when it is blank, so "  " clears it
 * and " Shop " becomes "Shop".
 */
package com.priverio.ui.receipt.controllers.editreceipt

import com.priverio.core.data.model.SBReceiptEditDetail

class SetRetailerAction(private val newRetailerText: String) :
    Function1<SBReceiptEditDetail, Unit> {

    override operator fun invoke(detail: SBReceiptEditDetail) {
        val safeRetailer =
            if (newRetailerText.isBlank()) null else newRetailerText.trim()
        detail.retailer = safeRetailer
    }
}
