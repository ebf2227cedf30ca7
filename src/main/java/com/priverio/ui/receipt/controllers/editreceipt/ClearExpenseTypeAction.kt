/*
 * A reusable edit step that removes the expense type from a receipt edit detail when applied.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import com.priverio.core.data.model.SBReceiptEditDetail

object ClearExpenseTypeAction : Function1<SBReceiptEditDetail, Unit> {

    override operator fun invoke(detail: SBReceiptEditDetail) {
        detail.expenseType = null
    }
}
