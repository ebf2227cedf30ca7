package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

/**
 * Holds the block that loads the OpenCV native libraries.
 *
 * By default the block loads OpenCV's native library for this platform through
 * `nu.pattern.OpenCV.loadLocally()`; a consumer may replace it.
 */
object OpenCvLoader {
    /**
     * Public so a consumer can replace the block, for example to load the libraries in another
     * way.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var loadOpenCvBlock: () -> Unit = {
        nu.pattern.OpenCV.loadLocally()
    }
}
