/*
 * Pairs an OpenCV floating-point contour with its corner points, which may be null.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

class OpenCvQuadrilateral(val contour: MatOfPoint2f, val points: Array<Point>?)
