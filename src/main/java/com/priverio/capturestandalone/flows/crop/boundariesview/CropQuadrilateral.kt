/*
 * Keeps a four-corner crop shape in sync with what is drawn for it: a closed outline path, a
 * CornerCircle per corner and a MidBar per edge. Construction and each onPointsUpdated call
 * rebuild the path and push the corner positions into the circles and bars, paired by index.
 * drawCropOverlay then paints them with one DrawingParameters bundle.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import com.priverio.capturestandalone.models.Quadrilateral

/**
 * CropQuadrilateral creates the shape overlay path, corner circles and mid bars of a
 * [Quadrilateral] and draws them with the given drawing parameters
 */
class CropQuadrilateral(
    midBarWidth: Float,
    midBarHeight: Float,
    midBarCornerRadius: Float,
    cornerCircleRadius: Float,
    cornerCircleMagnificationRadius: Float,
    cornerCircleEdgeWidth: Float,
    topLeft: PointF = PointF(-1f, -1f),
    topRight: PointF = PointF(-1f, -1f),
    bottomRight: PointF = PointF(-1f, -1f),
    bottomLeft: PointF = PointF(-1f, -1f)
) : Quadrilateral(
    topLeft,
    topRight,
    bottomRight,
    bottomLeft
) {
    /**
     * Built from the base-class corners, which are already set because the superclass constructor
     * finishes before these initializers run.
     */
    private val shapeOverlayPath: Path = Path().also {
        it.recalculate()
    }

    /**
     * The order TL, TR, BR, BL matches cornerCircles and midBars, so index i lines up across all
     * three arrays.
     */
    private val corners = arrayOf(
        this.topLeft,
        this.topRight,
        this.bottomRight,
        this.bottomLeft
    )

    private val topLeftCornerCircle = CornerCircle(
        cornerCircleRadius,
        cornerCircleMagnificationRadius,
        cornerCircleEdgeWidth
    )
    private val topRightCornerCircle = CornerCircle(
        cornerCircleRadius,
        cornerCircleMagnificationRadius,
        cornerCircleEdgeWidth
    )
    private val bottomRightCornerCircle = CornerCircle(
        cornerCircleRadius,
        cornerCircleMagnificationRadius,
        cornerCircleEdgeWidth
    )
    private val bottomLeftCornerCircle = CornerCircle(
        cornerCircleRadius,
        cornerCircleMagnificationRadius,
        cornerCircleEdgeWidth
    )

    private val cornerCircles = arrayOf(
        topLeftCornerCircle,
        topRightCornerCircle,
        bottomRightCornerCircle,
        bottomLeftCornerCircle
    )

    private val topMidBar = MidBar(
        midBarWidth,
        midBarHeight,
        midBarCornerRadius
    )
    private val rightMidBar = MidBar(
        midBarWidth,
        midBarHeight,
        midBarCornerRadius
    )
    private val bottomMidBar = MidBar(
        midBarWidth,
        midBarHeight,
        midBarCornerRadius
    )
    private val leftMidBar = MidBar(
        midBarWidth,
        midBarHeight,
        midBarCornerRadius
    )

    /**
     * Bar i sits on the edge from corners[i] to the next corner: top, right, bottom, then left,
     * which wraps from bottomLeft back to topLeft.
     */
    private val midBars = arrayOf(topMidBar, rightMidBar, bottomMidBar, leftMidBar)

    /**
     * Goes TL, TR, BR, BL and back to TL as one closed loop; reset drops the previous shape so
     * repeated calls don't add to it.
     */
    private fun Path.recalculate() {
        reset()
        moveTo(topLeft.x, topLeft.y)
        lineTo(topRight.x, topRight.y)
        lineTo(bottomRight.x, bottomRight.y)
        lineTo(bottomLeft.x, bottomLeft.y)
        lineTo(topLeft.x, topLeft.y)
        close()
    }

    init {
        cornerCircles.forEachIndexed { index, cornerCircle ->
            cornerCircle.update(corners[index])
        }
        // The modulo wraps the last edge, so for index 3 the bar spans corners[3] (bottomLeft) and
        // corners[0] (topLeft).
        midBars.forEachIndexed { index, midBar ->
            midBar.update(
                corners[index],
                corners[(index + 1) % corners.size]
            )
        }
    }

    /**
     * Draw the crop overlay over the image
     */
    internal fun drawCropOverlay(
        canvas: Canvas,
        drawingParameters: DrawingParameters,
        bitmap: Bitmap?
    ) {
        // Circles go first, then bars, then the outline, so later layers paint over earlier ones
        // where they overlap.
        cornerCircles.forEach {
            it.drawCornerCircle(
                canvas,
                drawingParameters.cornerCircleOutlinePaint,
                drawingParameters.cornerCircleFillPaint,
                drawingParameters.fillMagnificationPaint,
                drawingParameters.bitmapInset,
                bitmap
            )
        }
        midBars.forEach { midBar ->
            midBar.drawMidBar(canvas, drawingParameters.edgeTabPaint)
        }
        canvas.drawPath(shapeOverlayPath, drawingParameters.cropOutlinePaint)
    }

    /**
     * Each midpoint is its bar's live barCentre object, so it changes in place on every update.
     */
    internal val bottomMidpoint: PointF get() = bottomMidBar.barCentre

    internal val leftMidpoint: PointF get() = leftMidBar.barCentre

    internal val rightMidpoint: PointF get() = rightMidBar.barCentre

    internal val topMidpoint: PointF get() = topMidBar.barCentre

    /**
     * Runs after the base class has applied the new points, so the path, circles and bars match
     * the moved corners before the next draw.
     */
    override fun onPointsUpdated() {
        super.onPointsUpdated()
        shapeOverlayPath.recalculate()
        cornerCircles.forEachIndexed { index, cornerCircle ->
            cornerCircle.update(corners[index])
        }
        midBars.forEachIndexed { index, midBar ->
            midBar.update(
                corners[index],
                corners[(index + 1) % corners.size]
            )
        }
    }

    internal fun showCornerMagnification(corner: PointF, show: Boolean) {
        // PointF equality compares coordinates, so a point equal to several corners, e.g. all at
        // the default (-1, -1), only reaches the first matching branch, and a point equal to none
        // changes nothing.
        when (corner) {
            topLeft -> topLeftCornerCircle.showCornerMagnification(show)
            topRight -> topRightCornerCircle.showCornerMagnification(show)
            bottomRight -> bottomRightCornerCircle.showCornerMagnification(show)
            bottomLeft -> bottomLeftCornerCircle.showCornerMagnification(show)
        }
    }

    data class DrawingParameters(
        internal var cropOutlinePaint: Paint,
        internal var cornerCircleOutlinePaint: Paint,
        internal var cornerCircleFillPaint: Paint,
        internal var fillMagnificationPaint: Paint,
        internal var edgeTabPaint: Paint,
        internal var bitmapInset: PointF
    )
}
