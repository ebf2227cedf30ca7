package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

/**
 * Kernel sizes, in pixels, of the receipt edge detection: the pre-blur and the closing that joins
 * broken edges.
 */
object ScanConstants {
    /**
     * A 3 x 3 blur and a 10 x 10 closing kernel; Double, as the detector passes them on.
     */
    const val KSIZE_BLUR = 3.0
    const val KSIZE_CLOSE = 10.0
}
