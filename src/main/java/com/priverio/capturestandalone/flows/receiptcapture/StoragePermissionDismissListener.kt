package com.priverio.capturestandalone.flows.receiptcapture

import android.content.DialogInterface

internal object StoragePermissionDismissListener : DialogInterface.OnClickListener {
    // Just dismiss the dialog and stay put.
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Asserts a dialog is always passed; a null throws.
        dialog!!.dismiss()
    }
}
