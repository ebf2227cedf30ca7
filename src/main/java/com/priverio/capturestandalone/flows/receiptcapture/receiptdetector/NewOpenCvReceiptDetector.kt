/*
 * Finds the four corners of a receipt in an image with OpenCV. detectReceipt hands the image to
 * processImage, which blurs it, stretches its contrast, optionally flattens its dark and light
 * extremes, finds Canny edges and closes gaps, all in place on the same Mat. findLargestContours
 * turns the edge map into convex hulls of the largest outlines and simplifies them to polygons.
 * findCorners then takes the first four-sided polygon and orders its corners. Each stage is also
 * reported to the debug observer when one is set.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import com.priverio.capturestandalone.util.use
import java.util.Collections
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfDouble
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

internal class NewOpenCvReceiptDetector : BaseOpenCvReceiptDetector() {
    /**
     * The image is changed in place and then released, so callers must not use it after this call.
     * Returns null when no four-sided outline is found.
     */
    override fun detectReceipt(image: Mat): Array<Point>? {
        debugObserver?.onStep(image, StepInfo("original"))
        val corners = processImage(image)
        image.release()
        return corners
    }

    @Suppress("unused")
    private fun tryAdaptiveThreshold(image: Mat) {
        val newMat = Mat(image.rows(), image.cols(), CvType.CV_8U)
        Imgproc.adaptiveThreshold(
            image,
            newMat,
            255.0,
            Imgproc.ADAPTIVE_THRESH_MEAN_C,
            Imgproc.THRESH_BINARY_INV,
            13,
            11.0
        )
        debugObserver?.onStep(newMat, StepInfo("adaptiveTest", mapOf("blockSize" to 13, "c" to 11.0)))
        newMat.release()
    }

    private fun processImage(image: Mat): Array<Point>? {
        val width = image.cols()
        val height = image.rows()
        // Blur, normalize, Canny and closing all overwrite the input. A median aperture above 5
        // and Canny both require an 8-bit image, so fine detail is smoothed before edges are
        // taken.
        Imgproc.medianBlur(image, image, 15)
        debugObserver?.onStep(image, StepInfo("medianBlur", mapOf("patchSize" to 15)))
        // NORM_MINMAX maps the darkest pixel to 0 and the brightest to 255, so the standard
        // deviation below is measured on the stretched range.
        Core.normalize(image, image, 0.0, 255.0, Core.NORM_MINMAX)
        debugObserver?.onStep(image, StepInfo("normalize", mapOf("min" to 0.0, "max" to 255.0)))
        val mean = MatOfDouble()
        val stddev = MatOfDouble()
        Core.meanStdDev(image, mean, stddev)
        // meanStdDev yields one value per channel, and only the first channel is read.
        val meanResult = mean[0, 0][0]
        val stddevResult = stddev[0, 0][0]
        mean.release()
        stddev.release()
        debugObserver?.onStep(image, StepInfo("contrastStats", mapOf("resultMean" to meanResult, "resultStdDev" to stddevResult)))

        val lowContrastThreshold = 60
        // A standard deviation under 60 on the 0–255 scale counts as low contrast and gets extra
        // stretching before edge detection.
        if (stddevResult < lowContrastThreshold) {
            additionallyProcessLowContrastImage(image, 0.0, 255.0)
        }
        // Thresholds 40 and 120, a 1:3 ratio, turn the image into a binary edge map.
        Imgproc.Canny(image, image, 40.0, 120.0)
        debugObserver?.onStep(image, StepInfo("canny", mapOf("min" to 40, "max" to 120)))
        // Closing with the 8×8 kernel bridges small breaks so that outlines become closed
        // contours. The anchor (-1,-1) means the kernel centre.
        Imgproc.morphologyEx(
            image,
            image,
            Imgproc.MORPH_CLOSE,
            morphKernel,
            Point(-1.0, -1.0),
            1
        )
        debugObserver?.onStep(image, StepInfo("morphClose", mapOf("kernelSize" to MORPH_KERNEL_SIZE)))
        // Returns up to 10 polygons, largest hull area first, or null when the edge map has no
        // contours.
        val largestContours = image.findLargestContours(10)
        val result = largestContours?.findCorners()
        // The polygons are new Mats owned here, so they are freed once the corners have been
        // copied into a Point array.
        largestContours?.forEach { polygon -> polygon.release() }
        debugObserver?.onPointStep(result?.toList()?:emptyList(), width, height, StepInfo("findCorners"))
        return result
    }

    private fun additionallyProcessLowContrastImage(image: Mat, min: Double, max: Double) {
        // Inverting, truncating at 175 and inverting back raises every pixel below 80 to 80. For
        // example, 40 becomes 215, is cut to 175, and comes back as 80. The next normalize
        // stretches that raised floor back down to min.
        Core.bitwise_not(image, image)
        Imgproc.threshold(image, image, 175.0, 255.0, Imgproc.THRESH_TRUNC)
        Core.bitwise_not(image, image)
        debugObserver?.onStep(image, StepInfo("lowContrastDarkThreshold", mapOf("threshold" to 175.0, "max" to 255.0)))
        Core.normalize(image, image, min, max, Core.NORM_MINMAX)
        debugObserver?.onStep(image, StepInfo("lowContrastNormalizeDark", mapOf("min" to min, "max" to max)))
        // Capping the bright end at 220 and normalizing again spreads the remaining values over
        // min..max, which deepens mid-tone contrast at both ends.
        Imgproc.threshold(image, image, 220.0, 255.0, Imgproc.THRESH_TRUNC)
        debugObserver?.onStep(image, StepInfo("lowContrastLightThreshold", mapOf("threshold" to 220.0, "max" to 255.0)))
        Core.normalize(image, image, min, max, Core.NORM_MINMAX)
        debugObserver?.onStep(image, StepInfo("lowContrastNormalizeLight", mapOf("min" to min, "max" to max)))
    }

    private fun tryCannys(orig: Mat) {
        val newMat = Mat(orig.rows(), orig.cols(), CvType.CV_8U)
        (5..100 step 5).forEach { cannyMin ->
            val cannyMax = cannyMin * 3
            Imgproc.Canny(orig, newMat, cannyMin.toDouble(), cannyMax.toDouble())
            debugObserver?.onStep(
                newMat,
                StepInfo("cannyTests", mapOf("min" to cannyMin, "max" to cannyMax))
            )
        }
        Imgproc.Canny(orig, newMat, 0.0, 45.0)
        debugObserver?.onStep(newMat, StepInfo("cannyTests", mapOf("min" to 0.0, "max" to 45.0)))
        newMat.release()
    }

    @Suppress("unused")
    private fun tryMorphology(image: Mat) {
        val newMat = Mat(image.rows(), image.cols(), CvType.CV_8U)
        (5..80 step 8).forEach { size ->
            val kernel = Mat(Size(size.toDouble(), size.toDouble()), CvType.CV_8U, Scalar(255.0))
            Imgproc.morphologyEx(
                image,
                newMat,
                Imgproc.MORPH_CLOSE,
                kernel,
                Point(-1.0, -1.0),
                1
            )
            debugObserver?.onStep(
                newMat,
                StepInfo("morphTest", mapOf("kernelSize" to size))
            )
        }
        newMat.release()
    }

    /**
     * Walks the polygons in the given order and returns the first one whose approximation, at 2%
     * of its closed perimeter, has exactly four vertices, with its corners ordered. Returns null
     * if none qualifies. Because the caller passes the polygons largest first, the biggest
     * quadrilateral wins.
     */
    private fun List<MatOfPoint>.findCorners(): Array<Point>? {
        for (contour in this) {
            // approxPolyDP works on floating-point curves, hence the copy into MatOfPoint2f.
            val curve = MatOfPoint2f(*contour.toArray())
            val arcLength = Imgproc.arcLength(curve, true)
            val approx = MatOfPoint2f()
            Imgproc.approxPolyDP(curve, approx, arcLength * 0.02, true)
            if (approx.rows() == 4) {
                return approx.toArray().sortPoints()
            }
        }
        return null
    }

    // Orders the corners as top-left, top-right, bottom-right, bottom-left
    private fun Array<Point>.sortPoints(): Array<Point>? {
        // Returning null on empty input avoids the exception that Collections.min throws on an
        // empty list.
        if (isEmpty()) {
            return null
        }
        val finalPoints = toMutableList()
        // Top-left has the smallest x+y and bottom-right the largest, while top-right has the
        // smallest y−x and bottom-left the largest. For (0,0), (10,0), (10,20), (0,20), the sums
        // are 0, 10, 30, 20 and the differences are 0, −10, 10, 20, which gives TL (0,0), TR
        // (10,0), BR (10,20) and BL (0,20).
        val sumComparator = Comparator<Point> { lhs, rhs ->
            (lhs.y + lhs.x).compareTo(rhs.y + rhs.x)
        }
        val differenceComparator = Comparator<Point> { lhs, rhs ->
            (lhs.y - lhs.x).compareTo(rhs.y - rhs.x)
        }
        return arrayOf(
            Collections.min(finalPoints, sumComparator),
            Collections.min(finalPoints, differenceComparator),
            Collections.max(finalPoints, sumComparator),
            Collections.max(finalPoints, differenceComparator)
        )
    }

    /**
     * Traces every contour of this binary image with RETR_LIST, which ignores nesting, and
     * replaces each contour with its convex hull. It keeps the topCount hulls of largest area and
     * simplifies each to a polygon with epsilon set to 5% of its perimeter. Returns null when
     * there are no contours, and the returned Mats belong to the caller.
     */
    private fun Mat.findLargestContours(topCount: Int): List<MatOfPoint>? {
        val width = this.cols()
        val height = this.rows()
        val hierarchy = Mat()
        val contours = ArrayList<MatOfPoint>()
        Imgproc.findContours(
            this,
            contours,
            hierarchy,
            Imgproc.RETR_LIST,
            Imgproc.CHAIN_APPROX_SIMPLE
        )
        debugObserver?.onRawContourStep(contours, width, height, StepInfo("rawContours"))
        // One MatOfInt is shared by all hulls. convexHull overwrites its indices on every call, so
        // extractHullPoints must copy the points out before the next contour is processed.
        val hullList = MatOfInt().use { hullOutput ->
            contours.map { contour ->
                Imgproc.convexHull(contour, hullOutput)
                extractHullPoints(contour, hullOutput)
            }
        }
        // The original contours can be freed because each hull is a new MatOfPoint built from
        // copied points.
        contours.forEach { contour ->
            contour.release()
        }
        hierarchy.release()
        // take yields fewer than topCount hulls when fewer exist.
        val topHulls = hullList
            .takeIf {
                it.isNotEmpty()
            }
            ?.sortedByDescending { contour ->
                Imgproc.contourArea(contour)
            }
            ?.take(topCount)
        debugObserver?.onRawContourStep(topHulls ?: emptyList(), width, height, StepInfo("top${topCount}HulledContours"))
        return topHulls
            ?.map { contour ->
                contour.approxPolyDP(0.05f)
            }
            ?.also { polygons ->
                debugObserver?.onRawContourStep(polygons, width, height, StepInfo("top${topCount}PolygonizedContours", mapOf("epsilonMultiplier" to 0.05f)))
                // The hulls are freed only after the polygons have been built from them. When no
                // contours exist, hullList is empty and nothing is left to free.
                hullList.forEach { hull -> hull.release() }
            }
    }

    /*
     * epsilon is the contour's perimeter multiplied by epsilonMultiplier
     */
    private fun MatOfPoint.approxPolyDP(epsilonMultiplier: Float): MatOfPoint {
        val curve = MatOfPoint2f(*toArray())
        val approx = MatOfPoint2f()
        // The perimeter is measured as a closed curve. For example, a 400 by 300 rectangle has a
        // perimeter of 1400, so a multiplier of 0.05 gives a tolerance of 70 pixels.
        val epsilon = Imgproc.arcLength(curve, true) * epsilonMultiplier
        Imgproc.approxPolyDP(MatOfPoint2f(*toArray()), approx, epsilon, true)
        // Copying back into MatOfPoint stores the simplified vertices as integer points.
        return MatOfPoint(*approx.toArray())
    }

    /**
     * Performs the same simplification as the extension, but with an absolute epsilon supplied by
     * the caller. ContourData uses it.
     */
    private fun approxPolyDP(curve: MatOfPoint, epsilon: Double, closed: Boolean): MatOfPoint {
        val approx = MatOfPoint2f()
        Imgproc.approxPolyDP(MatOfPoint2f(*curve.toArray()), approx, epsilon, closed)
        return MatOfPoint(*approx.toArray())
    }

    /**
     * convexHull outputs indices into the contour's points, so each index is mapped back to its
     * point, which gives the hull vertices in hull order.
     */
    private fun extractHullPoints(contour: MatOfPoint, hull: MatOfInt): MatOfPoint {
        val pointArray = contour.toArray()
        val hullPoints = hull.toArray().map {
            pointArray[it]
        }.toTypedArray()
        return MatOfPoint().apply {
            fromArray(*hullPoints)
        }
    }

    companion object {
        /**
         * Side length of the square closing kernel. Every element of the kernel is non-zero, so
         * the whole 8×8 window takes part.
         */
        private const val MORPH_KERNEL_SIZE = 8.0
        private val morphKernel = Mat(
            Size(MORPH_KERNEL_SIZE, MORPH_KERNEL_SIZE),
            CvType.CV_8U,
            Scalar(255.0)
        )
    }


    /**
     * Precomputes the point count, the area and a polygon approximation at 2% of the perimeter for
     * a contour. It is an inner class so that it can call the outer approxPolyDP. compareTo
     * reverses the area order, so sorting puts the largest area first.
     */
    internal inner class ContourData(val contour: MatOfPoint) : Comparable<ContourData> {
        val size = contour.toArray().size
        val area = Imgproc.contourArea(contour)
        val approx =
            MatOfPoint2f().let { curve ->
                contour.convertTo(curve, CvType.CV_32F)
                approxPolyDP(contour, Imgproc.arcLength(curve, true) * 0.02, true)
            }
        val approxSize = approx.toArray().size
        val approxArea = Imgproc.contourArea(approx)
        /**
         * Convexity is tested on the simplified polygon, not on the raw contour.
         */
        val isConvex = Imgproc.isContourConvex(approx)
        override fun compareTo(other: ContourData): Int = other.area.compareTo(area)
    }
}
