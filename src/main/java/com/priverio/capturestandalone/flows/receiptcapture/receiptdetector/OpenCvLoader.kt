package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

/**
 * Holds the block that loads the OpenCV native libraries.
 *
 * By default the block loads `opencv_core`, `opencv_imgproc` and `opencv_java4`
 * with [System.loadLibrary]; a consumer may replace it.
 */
object OpenCvLoader {
    /**
     * Public so a consumer can replace the block, for example to load the libraries in another
     * way.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var loadOpenCvBlock: () -> Unit = {
        System.loadLibrary("opencv_core")
        System.loadLibrary("opencv_imgproc")
        System.loadLibrary("opencv_java4")
    }
}
