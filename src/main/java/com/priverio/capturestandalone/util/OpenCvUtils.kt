package com.priverio.capturestandalone.util

import android.graphics.PointF
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point

fun Mat.rotate(degrees: Int): Mat {
    if (degrees % 90 != 0) throw IllegalArgumentException("degrees must be a multiple of 90!")

    // For quarter turns the width and height are swapped. newSize is ordered (rows, cols) for the
    // Mat constructor.
    val (newWidth, newHeight) = if ((degrees % 180) == 0) (cols()) to (rows()) else (rows()) to (cols())
    val newSize = newHeight to newWidth
    // The output is always single-channel 8-bit, so the receiver is assumed to be grayscale of
    // that type.
    val newMat = Mat(newSize.first, newSize.second, CvType.CV_8UC1)
    // Convert the degrees into the range [0,360) in a way that is designed to handle negatives
    val remainder = ((((degrees % 360) + 360) % 360))
    when (remainder) {
        0 -> copyTo(newMat)
        90 -> {
            // Transpose followed by a horizontal flip gives a clockwise 90° turn. A vertical flip
            // after transpose gives 270°.
            Core.transpose(this, newMat)
            Core.flip(newMat, newMat, 1)
        }
        180 -> Core.flip(this, newMat, -1)
        270 -> {
            Core.transpose(this, newMat)
            Core.flip(newMat, newMat, 0)
        }
    }

    return newMat
}

/*
    Translates the OpenCv Point type to Android PointF
 */
fun Point.toPointF() = PointF(x.toFloat(),y.toFloat())

/*
    Translates an array of the OpenCv Point type to Android PointF
 */
fun Array<Point>.toPointFArray() = Array(size) { get(it).toPointF() }

inline fun <T : Mat, R> T.use(block: (T) -> R): R {
    val result = block(this)
    // The native memory is released only when block returns normally, so an exception thrown by
    // block leaves the Mat unreleased.
    release()
    return result
}
