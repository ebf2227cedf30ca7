/*
 * An edit step that writes the given expense type onto a receipt edit detail, where null clears
 * it.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import com.priverio.core.data.model.SBReceiptEditDetail

class SetExpenseTypeAction(private val expenseType: String?) :
    Function1<SBReceiptEditDetail, Unit> {
    override operator fun invoke(detail: SBReceiptEditDetail) {
        detail.expenseType = expenseType
    }
}
