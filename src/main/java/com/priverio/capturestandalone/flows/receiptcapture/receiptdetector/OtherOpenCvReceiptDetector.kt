/*
 * Runs an edge-detection pipeline on a Mat in place: blur, min-max normalize, truncating
 * threshold, normalize again, Canny, threshold and morphological close, reporting each
 * intermediate image to debugObserver when one is set. Contours of the result are replaced by
 * their convex hulls, sorted by area descending and cut to the largest ten. The first hull that
 * simplifies to four vertices becomes an OpenCvQuadrilateral with corners ordered by coordinate
 * sums and differences. detectReceipt reports the original image and then runs this pipeline,
 * which overwrites the caller's Mat.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import java.util.Collections
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

internal class OtherOpenCvReceiptDetector : BaseOpenCvReceiptDetector() {

    private fun detectLargestQuadrilateral(originalMat: Mat): OpenCvQuadrilateral? {

        // Every step writes back into originalMat, so each step works on the previous step's
        // output and the input image is changed.
        Imgproc.blur(originalMat, originalMat, Size(ScanConstants.KSIZE_BLUR, ScanConstants.KSIZE_BLUR))
        debugObserver?.onStep( originalMat, StepInfo("blur"))

        Core.normalize(originalMat, originalMat, 0.0, 255.0, Core.NORM_MINMAX)
        debugObserver?.onStep(originalMat, StepInfo("normalize", mapOf("alpha" to 0.0.toString(), "beta" to 255.0.toString())))

        // THRESH_TRUNC caps values above 150 at 150, flattening bright areas; the next normalize
        // stretches 0..150 back to 0..255.
        Imgproc.threshold(originalMat, originalMat, 150.0, 255.0, Imgproc.THRESH_TRUNC)
        debugObserver?.onStep(originalMat, StepInfo("threshold", mapOf("maxVal" to 255.0.toString())))

        Core.normalize(originalMat, originalMat, 0.0, 255.0, Core.NORM_MINMAX);
        debugObserver?.onStep(originalMat, StepInfo("normalize", mapOf("alpha" to 0.0.toString(), "beta" to 255.0.toString())))

        // OpenCV takes the smaller value as the low hysteresis threshold, so gradients above 185
        // start edges and those above 85 extend them.
        Imgproc.Canny(originalMat, originalMat, 185.0, 85.0)
        debugObserver?.onStep(originalMat, StepInfo("canny", mapOf("threshold1" to "185.0", "threshold2" to "85.0")))

        Imgproc.threshold(originalMat, originalMat, 155.0, 255.0, Imgproc.THRESH_TOZERO)
        debugObserver?.onStep(originalMat, StepInfo("threshold", mapOf("minVal" to 155.0, "maxVal" to 255.0)))

        // Closing with the all-255 square kernel bridges small gaps between edge pixels so
        // outlines form connected contours; anchor (-1,-1) centres the kernel.
        Imgproc.morphologyEx(originalMat, originalMat, Imgproc.MORPH_CLOSE, morph_kernel, Point(-1.0,-1.0), 1)
        debugObserver?.onStep(originalMat, StepInfo("morphologyEx", mapOf("closeSize" to ScanConstants.KSIZE_CLOSE.toString())))

        val listTop = findLargestContours(originalMat, 10)
        debugObserver?.onRawContourStep(listTop ?: listOf(), originalMat.cols(), originalMat.rows(), StepInfo("top10Contours"))

        // A null list means no contours were found, and the method then returns null.
        listTop?.let {
            val quad = findQuadrilateral(it)
            debugObserver?.onPointStep(quad?.points?.toList() ?: listOf(), originalMat.cols(), originalMat.rows(), StepInfo("corners"))
            if (quad != null) return quad
        }

        return null
    }

    /**
     * Returns at most topCount hulls, largest area first, or null when none exist; the raw
     * contours are released here, so only the hull Mats survive.
     */
    private fun findLargestContours(inputMat: Mat, topCount: Int): List<MatOfPoint>? {
        val hierarchy: Mat = Mat()
        val contourList: MutableList<MatOfPoint> = ArrayList()

        // Finding Contours for binary image
        Imgproc.findContours(inputMat, contourList, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
        debugObserver?.onRawContourStep(contourList, inputMat.cols(), inputMat.rows(), StepInfo("rawContours"))

        var hulls: MutableList<MatOfPoint> = ArrayList();
        var tempHullPoints: MatOfInt = MatOfInt();
        for (i in contourList.indices) {
            // convexHull fills tempHullPoints with indices into the contour, which hull2Points
            // maps back to points; the same MatOfInt is overwritten for each contour.
            Imgproc.convexHull(contourList[i], tempHullPoints);
            hulls.add(hull2Points(tempHullPoints, contourList[i]));
        }
        // release them all
        for (i in contourList.indices) {
            contourList[i].release()
        }
        tempHullPoints.release()


        hierarchy.release()

        if (hulls.isEmpty()) {
            return null
        }
        // Sort contours by area and get the largest
        hulls.sortWith({ o1, o2 -> Imgproc.contourArea(o2).compareTo(Imgproc.contourArea(o1)) })
        debugObserver?.onRawContourStep(hulls, inputMat.cols(), inputMat.rows(), StepInfo("hullOfCountours"))

        // With 25 hulls and topCount 10 this keeps the first 10; with 3 hulls it keeps all 3.
        val maxDim: Int = if (hulls.size >= topCount) topCount else hulls.size
        return hulls.subList(0, maxDim)
    }

    /**
     * Walks the hulls in the given order and returns the first whose approximation has exactly
     * four vertices, or null.
     */
    private fun findQuadrilateral(mContourList: List<MatOfPoint>): OpenCvQuadrilateral? {
        for (contour in mContourList) {
            val contour2f = MatOfPoint2f(*contour.toArray())
            val perimeter = Imgproc.arcLength(contour2f, true)
            val approx = MatOfPoint2f()
            // Tolerance is 2% of the perimeter: a 1000 px outline may deviate by up to 20 px,
            // merging near-collinear points.
            Imgproc.approxPolyDP(contour2f, approx, perimeter * 0.02, true)
            var points: Array<Point> = approx.toArray()

            // select biggest 4 angles polygon
            if (approx.rows() == 4) {

                var foundPoints: Array<Point>? = sortPoints(points)

                return OpenCvQuadrilateral(approx, foundPoints)
            }
        }
        return null
    }

    /**
     * Indices [2, 0] on contour points [A, B, C] give hull points [C, A].
     */
    private fun hull2Points(hull: MatOfInt, contour: MatOfPoint): MatOfPoint {
        val indexes: List<Int> = hull.toArray().toList()
        val contourPoints: List<Point> = contour.toArray().toList()
        val listOfPoints: MutableList<Point> = mutableListOf()
        for (index in indexes) {
            listOfPoints.add(contourPoints[index])
        }
        val matOfPoint = MatOfPoint()
        matOfPoint.fromArray(*listOfPoints.toTypedArray())
        return matOfPoint
    }

    /**
     * With y growing downward, p0 has the smallest x+y (top-left), p1 the smallest y-x
     * (top-right), p2 the largest x+y, p3 the largest y-x. For (0,0), (10,0), (10,10), (0,10) the
     * sums are 0, 10, 20, 10 and differences 0, -10, 0, 10, giving that same order.
     */
    private fun sortPoints(points: Array<Point>): Array<Point>? {
        if (points.isEmpty()) return null
        val list = points.toMutableList()

        val sumComparator = Comparator<Point> { a, b -> (a.y + a.x).compareTo(b.y + b.x) }
        val diffComparator = Comparator<Point> { a, b -> (a.y - a.x).compareTo(b.y - b.x) }

        val p0 = Collections.min(list, sumComparator)!!
        val p1 = Collections.min(list, diffComparator)!!
        val p2 = Collections.max(list, sumComparator)!!
        val p3 = Collections.max(list, diffComparator)!!

        return arrayOf(p0, p1, p2, p3)
    }

    override fun detectReceipt(image: Mat): Array<Point>? {
        debugObserver?.onStep(image, StepInfo("original"))

        detectLargestQuadrilateral(image)

        return null
    }

    companion object {

        /**
         * An 8-bit single-channel square filled with 255, created once and shared by all
         * instances.
         */
        private val morph_kernel = Mat(
            Size(ScanConstants.KSIZE_CLOSE, ScanConstants.KSIZE_CLOSE),
            CvType.CV_8UC1,
            Scalar(255.0)
        )

    }

}
