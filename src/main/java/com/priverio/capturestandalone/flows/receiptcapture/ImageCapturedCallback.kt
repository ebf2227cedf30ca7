/*
 * Runs when the completion animation ends: it clears the taking-picture flag and passes the
 * receipt data to the listener, if one is set.
 */
package com.priverio.capturestandalone.flows.receiptcapture

internal class ImageCapturedCallback(
    private val state: ReceiptCaptureViewModel.CaptureState,
    private val fragment: ReceiptCaptureFragment
) : () -> Unit {

    override fun invoke() {
        fragment.isTakingPicture = false
        fragment.listener?.onImageCaptured((state as ReceiptCaptureViewModel.CaptureState.COMPLETE).receiptData)
    }

}
