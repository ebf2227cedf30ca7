/*
 * Draws one crop-corner handle as an outline circle plus an inner fill circle. update copies in
 * the centre, and showCornerMagnification switches to the larger radii, where, given a bitmap, the
 * fill shows the bitmap zoomed around the centre.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF

internal data class CornerCircle(
    private val radius: Float,
    private val magnificationRadius: Float,
    private val edgeWidth: Float
) {

    private var isMagnified = false
    private val centrePoint: PointF = PointF(-1f, -1f)
    /**
     * Half the edge width is taken off so the fill stops at the middle of the outline stroke.
     */
    private val fillCircleRadius: Float = radius - (edgeWidth / 2f)
    private val fillCircleMagnificationRadius: Float = magnificationRadius - (edgeWidth / 2f)
    private val magnificationRatio: Float = magnificationRadius / radius
    private val cornerMatrix: Matrix = Matrix()

    internal fun drawCornerCircle(
        canvas: Canvas,
        edgePaint: Paint,
        fillPaint: Paint,
        fillMagnificationPaint: Paint,
        bitmapInset: PointF,
        bitmap: Bitmap?
    ): Canvas {
        val circleRadius: Float
        val fillRadius: Float
        val selectedFillPaint: Paint
        if (isMagnified) {
            circleRadius = magnificationRadius
            fillRadius = fillCircleMagnificationRadius
            if (bitmap != null) {
                val xRatio = bitmap.width / (canvas.width - (2 * bitmapInset.x))
                val yRatio = bitmap.height / (canvas.height - (2 * bitmapInset.y))
                cornerMatrix.run {
                    reset()
                    // With a 2000-wide bitmap, canvas width 1100 and inset 50, xRatio is 2; centre
                    // x 550 gives anchor 1000, which the zoom keeps fixed and 1000 / 2 + 50 maps
                    // back to 550, so that pixel stays under the centre while its surroundings
                    // grow.
                    val bmApX = (centrePoint.x - bitmapInset.x) * xRatio
                    val bmApY = (centrePoint.y - bitmapInset.y) * yRatio
                    postScale(magnificationRatio, magnificationRatio, bmApX, bmApY)
                    postScale(1f / xRatio, 1f / yRatio)
                    postTranslate(bitmapInset.x, bitmapInset.y)
                }
                // The paint must already hold a shader; CropBoundariesView sets a BitmapShader
                // whenever its bitmap is assigned.
                fillMagnificationPaint.shader.setLocalMatrix(cornerMatrix)
                selectedFillPaint = fillMagnificationPaint
            } else {
                selectedFillPaint = fillPaint
            }
        } else {
            circleRadius = radius
            fillRadius = fillCircleRadius
            selectedFillPaint = fillPaint
        }
        return canvas.apply {
            drawCircle(centrePoint.x, centrePoint.y, circleRadius, edgePaint)
            drawCircle(centrePoint.x, centrePoint.y, fillRadius, selectedFillPaint)
        }
    }

    internal fun showCornerMagnification(show: Boolean) {
        isMagnified = show
    }

    internal fun update(other: PointF) {
        centrePoint.set(other)
    }
}
