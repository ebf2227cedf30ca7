/*
 * A dialog button handler that only dismisses the dialog.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.content.DialogInterface

object DeletionCancelListener : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        d.dismiss()
    }
}
