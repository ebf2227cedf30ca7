/*
 * Places a rounded bar at the middle of one edge, turned to lie along it. update must run before
 * drawMidBar, which rotates the canvas about the centre stored by update.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.priverio.utils.math.radToDegrees
import kotlin.math.atan

data class MidBar(
    private val width: Float,
    private val height: Float,
    private val cornerRadius: Float
) {
    private val halfWidth = width / 2

    private val halfHeight = height / 2

    private val barBounds = RectF(-1f, -1f, -1f, -1f)

    private var barRotation = -1f

    internal val barCentre = PointF(-1f, -1f)

    internal fun update(firstCorner: PointF, secondCorner: PointF) {
        barCentre.x = (firstCorner.x + secondCorner.x) / 2
        barCentre.y = (firstCorner.y + secondCorner.y) / 2

        barBounds.left = barCentre.x - halfWidth
        barBounds.right = barCentre.x + halfWidth
        barBounds.top = barCentre.y - halfHeight
        barBounds.bottom = barCentre.y + halfHeight

        // atan of the slope lies in (-90°, 90°), so edge direction doesn't matter. For example,
        // (0,0) to (100,100) gives atan(1), which is 45°. A vertical edge divides by zero into
        // ±Infinity, which gives ±90°.
        barRotation = atan((secondCorner.y - firstCorner.y) / (secondCorner.x - firstCorner.x)).radToDegrees()
    }

    internal fun drawMidBar(canvas: Canvas, paint: Paint): Canvas {
        canvas.apply {
            // save and restore keep the rotation from reaching later drawing on this canvas, such
            // as the crop outline.
            save()
            rotate(barRotation, barCentre.x, barCentre.y)
            drawRoundRect(barBounds, cornerRadius, cornerRadius, paint)
            restore()
        }
        return canvas
    }
}
