package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import org.opencv.core.Mat
import org.opencv.core.Point

/**
 * An abstraction that allows us to detect a receipt within an image
 * using opencv
 */
interface OpenCvReceiptDetector {

    /**
     * Perform processing on [image] to detect receipt
     * like features and determine a bounded receipt-like shape.
     *
     * @param image the image to run the opencv receipt detection alg on
     *
     * @return the 4 corners of a receipt-like shape, or null if none was found.
     */
    fun detectReceipt(image: Mat): Array<Point>?
}
