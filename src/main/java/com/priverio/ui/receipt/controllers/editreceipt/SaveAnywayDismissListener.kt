/*
 * A singleton dialog button handler that only dismisses the dialog and changes no receipt data.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.content.DialogInterface

object SaveAnywayDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
