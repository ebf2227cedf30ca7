/*
 * Gives each detector subclass the shared debug observer, which is null when debugging is off.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

internal abstract class BaseOpenCvReceiptDetector : OpenCvReceiptDetector {
    val debugObserver: DetectionStepTestObserver?
        get() = DetectionStepTestObserver.observer
}
