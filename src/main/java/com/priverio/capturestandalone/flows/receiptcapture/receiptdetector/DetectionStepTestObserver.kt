/*
 * Defines the callbacks a test observer receives at each detection stage, covering images, line
 * sets, points and contours, each with the frame's width and height. The companion object keeps
 * the observer behind the debuggingEnabled flag.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Point

internal interface DetectionStepTestObserver {
    fun onStep(stepMat: Mat, info: StepInfo)
    fun onLineStep(lines: Mat, width: Int, height: Int, info: StepInfo)
    fun onLineStep(lines: List<DoubleArray>, width: Int, height: Int, info: StepInfo)
    fun onPointStep(points: List<Point>, width: Int, height: Int, info: StepInfo)
    fun onContourStep(
        contours: List<NewOpenCvReceiptDetector.ContourData>,
        width: Int,
        height: Int,
        info: StepInfo
    )

    fun onRawContourStep(
        contours: List<MatOfPoint>,
        width: Int,
        height: Int,
        info: StepInfo
    )

    companion object {
        internal var debuggingEnabled = false

        // While debuggingEnabled is false, reads return null and writes are dropped, so the flag
        // must be set before an observer is assigned. Turning the flag off later hides the stored
        // observer without clearing it.
        internal var observer: DetectionStepTestObserver?
            get() = if (debuggingEnabled) customObserver else null
            set(value) {
                if (debuggingEnabled) {
                    customObserver = value
                }
            }
        private var customObserver: DetectionStepTestObserver? = null
    }
}
