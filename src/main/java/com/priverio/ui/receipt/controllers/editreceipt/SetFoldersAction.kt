/*
 * An edit step that sets a receipt's folders to the selected values with nulls dropped, so [a,
 * null, b] gives [a, b].
 */
package com.priverio.ui.receipt.controllers.editreceipt

import com.priverio.core.data.model.SBReceiptEditDetail

class SetFoldersAction(private val selectedFolders: MutableList<String?>) :
    Function1<SBReceiptEditDetail, Unit> {
    override operator fun invoke(detail: SBReceiptEditDetail) {
        detail.folders = selectedFolders.filterNotNull()
    }
}
