package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Finds a receipt-like quad by pre-processing the image, drawing its largest contour, picking up
 * to four Hough lines and keeping their intersections as corners.
 */
internal class OldOpenCvReceiptDetector : BaseOpenCvReceiptDetector() {

    /**
     * Stays -1 until detectReceipt records the input size; it is read only after that.
     */
    private var imageWidth = -1
    private var imageHeight = -1

    ///------------------------------------------------------------------------------------------
    //  Approximate polygonal curves
    private fun approxPolyDP(
        curve: MatOfPoint,
        epsilon: Double,
        closed: Boolean
    ): MatOfPoint {
        val approxCurve = MatOfPoint2f()
        // The native call runs on a float point Mat, so the integer contour is converted first and
        // the result is rounded back to integer points.
        Imgproc.approxPolyDP(MatOfPoint2f(*curve.toArray()), approxCurve, epsilon, closed)
        return MatOfPoint(*approxCurve.toArray())
    }

    ///------------------------------------------------------------------------------------------
    // Compute intersection of two lines
    private fun computeHoughIntersect(
        x1: Double, y1: Double, x2: Double, y2: Double,
        x3: Double, y3: Double, x4: Double, y4: Double
    ): Point {
        // d is the cross-product determinant of the two line directions; it is zero when the lines
        // are parallel.
        val d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4)
        var pt = Point(0.0, 0.0)
        if (d != 0.0) {
            pt.x = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d
            pt.y = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d
        } else {
            // (-1, -1) fails the inside-the-image check in processHoughLines, so parallel pairs
            // never become corners.
            pt = Point(-1.0, -1.0)
        }
        return pt
    }

    ///------------------------------------------------------------------------------------------
    // Detect lines using the Hough transform algorithm
    private fun detectHoughLines(
        original: Mat,
        contour: Mat,
        topContourDetected: Boolean,
        frameWidth: Int,
    ): List<DoubleArray> {
        val houghLines = Mat()
        // Rho step is 1 px, theta step is 1 degree, and a line needs 10 votes. The drawn contour
        // is searched when one was found, otherwise the edge image.
        Imgproc.HoughLines(
            (if (topContourDetected)
                contour
            else
                original),
            houghLines,
            1.0,
            Math.PI / 180,
            10
        )
        debugObserver?.onLineStep(
            houghLines,
            original.cols(),
            original.rows(),
            StepInfo(
                "allHoughLines",
                mapOf(
                    "rho" to 1.0.toString(),
                    "theta" to (Math.PI / 180).toString(),
                    "threshold" to 10.toString(),
                )
            )
        )

        val strongLines = mutableListOf<DoubleArray>()

        // If any line was detected
        if (houghLines.rows() > 0) {
            // Lines are picked in a fixed order: a horizontal one, a second horizontal one, a
            // perpendicular one, then a far non-perpendicular one. Each stage runs only if the
            // previous one filled its slot, so 0 to 4 lines come back.
            houghLines.let { hl ->
                // find horizontal lines
                for (index in 0 until hl.rows()) {
                    val houghLine = hl.get(index, 0)
                    val theta = houghLine[1] * 180 / Math.PI
                    val rho = houghLine[0]
                    // Keep lines in horizontal position (angle between 45 and 135 degrees)
                    if (theta > 45 && theta < 135) {
                        val strongLinesSize = strongLines.size
                        /**
                         * if 0 horizontal lines are detected
                         *      add any line with an horizontal position
                         */
                        if (strongLinesSize == 0) {
                            strongLines.add(hl.get(index, 0))
                        }
                        /**
                         * if one horizontal line was detected, choose another horizontal line
                         *  whose distance differs by more than 50px
                         */
                        else if (strongLinesSize == 1) {
                            val firstRow = strongLines[0]
                            val value = firstRow[0]
                            val gap = Math.abs(value - rho)
                            // Rho is measured in pixels, so the two horizontal lines must be more
                            // than 50 px apart along their normals.
                            if (gap > 50) {
                                strongLines.add(hl.get(index, 0))
                                break
                            }
                        }
                    }
                }
                /**
                 * if two horizontal lines were detected, choose a vertical line
                 */
                if (strongLines.size == 2) {
                    // Choose a line perpendicular to the first horizontal line
                    for (index in 0 until hl.rows()) {
                        val dxVertical = hl.get(index, 0)
                        val thetaVertical = dxVertical[1]
                        val rhoVertical = dxVertical[0]
                        val degreeDiff = Math.abs(
                            (strongLines[0])[1] * 180 / Math.PI - thetaVertical * 180 / Math.PI
                        )
                        // frameWidth / 0.25 is four times the width; for width 1000 the limit is
                        // 4000.
                        if (degreeDiff >= 80 && degreeDiff <= 100 && Math.abs(rhoVertical) <= frameWidth / 0.25) {
                            strongLines.add(hl.get(index, 0))
                            break
                        }
                    }
                }
                /**
                 * if three lines were detected, choose a line that is not perpendicular
                 *  to the first one and lies far enough from the origin
                 */
                if (strongLines.size == 3) {
                    for (index in 0 until hl.rows()) {
                        val dxVertical = hl.get(index, 0)
                        val thetaVertical = dxVertical[1]
                        val rhoVertical = dxVertical[0]
                        val degreeDiff = Math.abs(
                            (strongLines[0])[1] * 180 / Math.PI - thetaVertical * 180 / Math.PI
                        )

                        // Whether the line is perpendicular to the first line
                        val verticalLine = degreeDiff >= 80 && degreeDiff <= 100
                        // frameWidth / 0.75 is about 1.33 times the width; for width 1000 a line
                        // needs |rho| of at least 1333.3.
                        if (!verticalLine && Math.abs(rhoVertical) >= frameWidth / 0.75) {
                            strongLines.add(hl.get(index, 0))
                            break
                        }
                    }
                }
            }
        }
        // Frees the native line buffer once every row has been read into strongLines.
        houghLines.release()
        return strongLines
    }

    ///------------------------------------------------------------------------------------------
    // Filter quads to avoid no rectangular white regions
    private fun filterQuads(cornerPoints: List<Point>): List<Point>? {
        // Fewer than 4 intersections can't form a quad, so the result is null.
        if (cornerPoints.size >= 4) {
            val corners: List<Point> = getOrderedPoints(cornerPoints) ?: return null
            // The indices follow getOrderedPoints: 0 top-left, 1 top-right, 2 bottom-right, 3
            // bottom-left.
            val rightSideHeight = Math.abs(corners[3].y - corners[0].y)
            val leftSideHeight = Math.abs(corners[2].y - corners[1].y)
            val topSideWidth = Math.abs(corners[0].x - corners[1].x)
            // This is a quarter of span times width; spans 200 and 400 give 20000. A quad is
            // rejected when one vertical span is under 40% of the other or this value is under
            // 9000.
            val quadArea = leftSideHeight / 2 * topSideWidth / 2
            return if (rightSideHeight < leftSideHeight * 0.4 ||
                leftSideHeight < rightSideHeight * 0.4 ||
                quadArea < 9000
            ) {
                null
            } else {
                corners
            }
        }
        return null
    }

    ///------------------------------------------------------------------------------------------
    // Find pixels or points considered relevant
    private fun findContours(edges: Mat, contours: MutableList<MatOfPoint>) {
        val hierarchy = Mat()
        Imgproc.findContours(
            edges,
            contours,
            hierarchy,
            Imgproc.RETR_LIST,
            Imgproc.CHAIN_APPROX_SIMPLE
        )
        hierarchy.release()
        // Sort contours from larger to smaller
        contours.sortWith { lhs, rhs ->
            compareValues(
                Imgproc.contourArea(rhs),
                Imgproc.contourArea(lhs)
            )
        }
    }

    ///------------------------------------------------------------------------------------------
    // Order the corner points of the quad as <top-left, top-right, bottom-right, bottom-left>
    private fun getOrderedPoints(src: List<Point>): List<Point>? {
        // With repeated or collinear points, one point can fill several slots of the result.
        if (src.isEmpty())
            return null
        // <top-left> is the point member of the original polygon that minimize (x + y)
        // <bottom-right> is the point member of the original polygon that maximize (x + y)
        val rectPt1 = src.minWith { lhs, rhs -> compareValues(lhs.x + lhs.y, rhs.x + rhs.y) }
        val rectPt3 = src.maxWith { lhs, rhs -> compareValues(lhs.x + lhs.y, rhs.x + rhs.y) }
        // <top-right> is the point member of the original polygon that minimize (y - x)
        // <bottom-left> is the point member of the original polygon that maximize (y - x)
        val rectPt2 = src.minWith { lhs, rhs -> compareValues(lhs.y - lhs.x, rhs.y - rhs.x) }
        val rectPt4 = src.maxWith { lhs, rhs -> compareValues(lhs.y - lhs.x, rhs.y - rhs.x) }
        return listOf(rectPt1, rectPt2, rectPt3, rectPt4)
    }

    ///------------------------------------------------------------------------------------------
    // Preprocess image (dilate, resize, median blur, Canny edges)
    private fun preProcessImage(img: Mat) {
        // Define kernel for use in dilation operation
        // The kernel is a 3x3 rectangle.
        val kernel = Imgproc.getStructuringElement(
            Imgproc.CV_SHAPE_RECT,
            Size(3.0, 3.0)
        )
        // Dilate the image
        Imgproc.dilate(img, img, kernel)

        debugObserver?.onStep(
            img,
            StepInfo(
                "dilate",
                mapOf(
                    "width" to 3.0.toString(),
                    "height" to 3.0.toString(),
                )
            )
        )

        // Downsize the image
        Imgproc.resize(
            img,
            img,
            Size((img.cols() / 2).toDouble(), (img.rows() / 2).toDouble())
        )
        // Upsize the image
        Imgproc.resize(
            img,
            img,
            Size((img.cols() * 2).toDouble(), (img.rows() * 2).toDouble())
        )

        // Halving and then doubling the size removes fine detail. With an odd dimension, integer
        // division makes the result one pixel smaller.
        debugObserver?.onStep(
            img,
            StepInfo(
                "resize",
                mapOf("ratio" to 2.toString())
            )
        )

        // Filter image to remove noise
        Imgproc.medianBlur(img, img, 5)

        debugObserver?.onStep(
            img,
            StepInfo(
                "medianBlur",
                mapOf("patchSize" to 5.toString())
            )
        )

        // Detect edges using Canny
        Imgproc.Canny(img, img, 0.0, 40.0)
        // The low Canny thresholds, 0 and 40, keep weak edges as well as strong ones.
        debugObserver?.onStep(
            img,
            StepInfo(
                "canny",
                mapOf(
                    "threshold1" to 0.0.toString(),
                    "threshold2" to 40.0.toString(),
                )
            )
        )
    }

    ///------------------------------------------------------------------------------------------
    // Process contours detected to approximate each to a polygon and draw on the image
    private fun processContours(
        contour: Mat,
        contours: List<MatOfPoint>
    ): Boolean {
        // Becomes true only when the largest contour passes every filter and has been drawn.
        var contourDrawn = false
        // If contours are not empty
        if (contours.isNotEmpty()) {
            // The largest contour is approximated to a polygon.
            val approxCurve = approxPolyDP(
                contours[0],
                0.02 * Imgproc.arcLength(MatOfPoint2f(*contours[0].toArray()), true),
                true
            )

            // Filter 4 - 5 points polygon
            val points = approxCurve.toArray().size
            /*
                The selected contour must have a number of points between 4 and 5,
                be convex and have an area greater than 9000 px^2
            */
            if (4 <= points && 5 >= points)
                // The absolute value makes the area check independent of the contour's
                // orientation.
                if (Math.abs(Imgproc.contourArea(approxCurve)) > 9000 &&
                    Imgproc.isContourConvex(approxCurve)
                ) {
                    val color = Scalar(255.0)
                    // Draws only contour index 0 (the largest) in value 255 with thickness 5.
                    Imgproc.drawContours(contour, contours, 0, color, 5)
                    contourDrawn = true
                }
            // Frees the approximated curve whether or not it passed the filters.
            approxCurve.release()
        }
        return contourDrawn
    }

    ///------------------------------------------------------------------------------------------
    // Process lines detected to obtain intersection points among them
    private fun processHoughLines(
        strongLines: List<DoubleArray>,
        imageWidth: Int,
        imageHeight: Int
    ): List<Point> {
        val lines = mutableListOf<Point>()
        // Every pair of lines is intersected, so up to 4 lines give at most 6 candidate points.
        for (i in strongLines.indices) {
            for (j in i + 1 until strongLines.size) {
                // Get lines
                val rho1 = strongLines[i][0]
                val theta1 = strongLines[i][1]
                val a1 = cos(theta1)
                val b1 = sin(theta1)
                val x01 = a1 * rho1
                val y01 = b1 * rho1
                // Each line becomes two integer endpoints 1000 px on either side of its foot point
                // (rho·cos, rho·sin) along the line direction.
                val pt11x =  (x01 + 1000 * (-b1)).roundToInt().toDouble()
                val pt11y  = (y01 + 1000 * (a1)).roundToInt().toDouble()
                val pt12x = (x01 - 1000 * (-b1)).roundToInt().toDouble()
                val pt12y = (y01 - 1000 * (a1)).roundToInt().toDouble()

                val rho2 = strongLines[j][0]
                val theta2 = strongLines[j][1]
                val a2 = cos(theta2)
                val b2 = sin(theta2)
                val x02 = a2 * rho2
                val y02 = b2 * rho2
                val pt21x =  (x02 + 1000 * (-b2)).roundToInt().toDouble()
                val pt21y =  (y02 + 1000 * (a2)).roundToInt().toDouble()
                val pt22x =  (x02 - 1000 * (-b2)).roundToInt().toDouble()
                val pt22y =  (y02 - 1000 * (a2)).roundToInt().toDouble()

                val intersect = computeHoughIntersect(
                    pt11x, pt11y,
                    pt12x, pt12y,
                    pt21x, pt21y,
                    pt22x, pt22y
                )
                // Save intersections that are inside the image
                if (intersect.x >= 0 && intersect.x <= imageWidth &&
                    intersect.y >= 0 && intersect.y <= imageHeight
                )
                    // Bounds are inclusive, so points exactly on the image border are kept.
                    lines.add(intersect)
            }
        }
        return lines
    }

    ///------------------------------------------------------------------------------------------
    // Detect receipt-like quad
    public override fun detectReceipt(image: Mat): Array<Point>? {

        // The size is recorded before preProcessImage resizes the image in place; the later bounds
        // checks use these values.
        imageWidth = image.cols()
        imageHeight = image.rows()
        // original image
        debugObserver?.onStep(image, StepInfo("original"))

        // Preprocess image (dilate, resize, find edges, median blur)
        preProcessImage(image)

        // Find contours
        val contours = mutableListOf<MatOfPoint>()
        findContours(image, contours)

        debugObserver?.onRawContourStep(
            contours,
            imageWidth,
            imageHeight,
            StepInfo("findContours")
        )

        // Process contours(approximate to polygon)
        var contourMat = Mat.zeros(image.size(), CvType.CV_8UC1)

        // Draws onto contourMat; the result decides which Mat the Hough search scans.
        val topContourDetected = processContours(contourMat, contours)
        debugObserver?.onStep(contourMat, StepInfo("drawTopApproxContour"))

        val strongLines = detectHoughLines(image, contourMat, topContourDetected, imageWidth)
        debugObserver?.onLineStep(
            strongLines,
            imageWidth,
            imageHeight,
            StepInfo("filteredHoughLines")
        )

        // The caller's image is released here and can't be used after detectReceipt returns.
        image.release()
        contourMat.release()

        // Find the receipt-like quad
        val cornerPoints = processHoughLines(strongLines, imageWidth, imageHeight)
        debugObserver?.onPointStep(
            cornerPoints,
            imageWidth,
            imageHeight,
            StepInfo("houghLineIntersections")
        )

        // Null when there are fewer than 4 intersections or the quad fails the shape filters.
        val finalCornerPoints = filterQuads(cornerPoints)?.toList()
        debugObserver?.onPointStep(
            finalCornerPoints ?: emptyList(),
            imageWidth,
            imageHeight,
            StepInfo("filteredCorners")
        )
        return finalCornerPoints?.toTypedArray()
    }

    /**
     * pts must be ordered top-left, top-right, bottom-right, bottom-left, as getOrderedPoints
     * returns them.
     */
    fun fourPointTransform(mat: Mat, pts: Array<Point>): Mat {
        val tl = pts[0]
        val tr = pts[1]
        val br = pts[2]
        val bl = pts[3]

        val widthA =
            sqrt((bl.x - br.x).pow(2.0) + (bl.y - br.y).pow(2.0)) * 1.0
        val widthB =
            sqrt((tl.x - tr.x).pow(2.0) + (tl.y - tr.y).pow(2.0)) * 1.0
        // The output takes the shorter of the two widths but the longer of the two heights; edges
        // of 300 and 320 give 300, heights of 800 and 780 give 800.
        val maxWidth = min(widthA, widthB)
        val heightA =
            sqrt((tr.x - br.x).pow(2.0) + (tr.y - br.y).pow(2.0)) * 1.0
        val heightB =
            sqrt((tl.x - bl.x).pow(2.0) + (tl.y - bl.y).pow(2.0)) * 1.0
        val maxHeight = max(heightA, heightB)

        val destImg = Mat(maxHeight.toInt(), maxWidth.toInt(), CvType.CV_8UC4)
        val srcPoints = Mat(4, 1, CvType.CV_32FC2)
        val destPoints = Mat(4, 1, CvType.CV_32FC2)
        srcPoints.put(
            0,
            0,
            *doubleArrayOf(
                tl.x * 1.0,
                tl.y * 1.0,
                tr.x * 1.0,
                tr.y * 1.0,
                br.x * 1.0,
                br.y * 1.0,
                bl.x * 1.0,
                bl.y * 1.0
            )
        )
        // Maps the four corners onto the rectangle (0,0), (w,0), (w,h), (0,h), matching the source
        // order.
        destPoints.put(
            0,
            0,
            0.0,
            0.0,
            maxWidth,
            0.0,
            maxWidth,
            maxHeight,
            0.0,
            maxHeight
        )

        val perspectiveTransform = Imgproc.getPerspectiveTransform(srcPoints, destPoints)
        val destSize = destImg.size()
        // The warp writes into destImg at its own size, so pixels outside the quad are not kept.
        Imgproc.warpPerspective(
            mat,
            destImg,
            perspectiveTransform,
            destSize
        )

        return destImg
    }
}
