/*
 * Checks whether a crop quadrilateral is acceptable: each corner must lie within a rectangle that
 * keeps it inside the bounds minus the inset and far enough from its adjacent and opposite
 * corners. The two separation thresholds are shared mutable state, starting as fixed pixel
 * defaults until initialize rescales them by the display density, so validate gives
 * density-correct results only after initialize. validate builds each corner's range from the
 * other corners' current positions and tests containment.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.app.Activity
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import com.priverio.capturestandalone.models.Quadrilateral
import kotlin.math.max
import kotlin.math.min

object CropCornersValidator {

    /**
     * Values in dp; initialize multiplies them by the display density to get the pixel thresholds
     * below.
     */
    private const val MINIMUM_SEPARATION_ADJACENT_DP = 72f
    private const val MINIMUM_SEPARATION_OPPOSITE_DP = 8f

    /**
     * Pixel defaults used until initialize runs; with density 2.625 it becomes 72 × 2.625 = 189
     * px, and the opposite value 8 × 2.625 = 21 px.
     */
    internal var minimumSeparationAdjacentPx = 250f
        private set
    internal var minimumSeparationOppositePx = 20f
        private set

    // Each corner's allowed range keeps it apart from the adjacent and opposite corners and inside the bounds
    enum class CropCorner(internal val determineRange: (Quadrilateral, Point, PointF) -> CornerRange) {
        TOP_LEFT({
                // Example with separations 250 and 20, topRight.x 800 and bottomRight.x 900: maxX
                // = min(550, 880) = 550.
                quadrilateral, _, inset ->
            CornerRange(
                0f + inset.x,
                min(quadrilateral.topRight.x - minimumSeparationAdjacentPx, quadrilateral.bottomRight.x - minimumSeparationOppositePx),
                0f + inset.y,
                min(quadrilateral.bottomLeft.y - minimumSeparationAdjacentPx, quadrilateral.bottomRight.y - minimumSeparationOppositePx)
            )
        }),

        TOP_RIGHT({
                quadrilateral, maxBounds, inset ->
            CornerRange(
                max(quadrilateral.topLeft.x + minimumSeparationAdjacentPx, quadrilateral.bottomLeft.x + minimumSeparationOppositePx),
                maxBounds.x - inset.x,
                0f + inset.y,
                min(quadrilateral.bottomRight.y - minimumSeparationAdjacentPx, quadrilateral.bottomLeft.y - minimumSeparationOppositePx)
            )
        }),

        BOTTOM_RIGHT({
                // Lower limits come from the other corners plus the separations; upper limits are
                // maxBounds minus the inset.
                quadrilateral, maxBounds, inset ->
            CornerRange(
                max(quadrilateral.bottomLeft.x + minimumSeparationAdjacentPx, quadrilateral.topLeft.x + minimumSeparationOppositePx),
                maxBounds.x - inset.x,
                max(quadrilateral.topRight.y + minimumSeparationAdjacentPx, quadrilateral.topLeft.y + minimumSeparationOppositePx),
                maxBounds.y - inset.y
            )
        }),

        BOTTOM_LEFT({
                quadrilateral, maxBounds, inset ->
            CornerRange(
                0f + inset.x,
                min(quadrilateral.bottomRight.x - minimumSeparationAdjacentPx, quadrilateral.topRight.x - minimumSeparationOppositePx),
                max(quadrilateral.topLeft.y + minimumSeparationAdjacentPx, quadrilateral.topRight.y + minimumSeparationOppositePx),
                maxBounds.y - inset.y
            )
        })
    }

    /**
     * If a minimum exceeds its maximum, the resulting range is empty, so any corner checked
     * against it fails.
     */
    data class CornerRange(
        internal val minX: Float,
        internal val maxX: Float,
        internal val minY: Float,
        internal val maxY: Float
    ) {
        /**
         * Closed ranges, so a corner exactly on a limit still passes.
         */
        internal val xRange = minX..maxX
        internal val yRange = minY..maxY
    }

    // The window manager's display: Activity.display throws on a host whose activity context is
    // not yet tied to a display.
    @Suppress("DEPRECATION")
    private fun Activity.getDisplayCompat(): Display? = windowManager.defaultDisplay

    internal fun initialize(activity: Activity) {
        val realDisplay = activity.getDisplayCompat()
        // With no display, the thresholds keep whatever values they already had.
        realDisplay?.also {
            // getRealMetrics fills the metrics for the whole display; density is pixels per dp.
            DisplayMetrics().apply { it.getRealMetrics(this) }.also {
                val displayDensity = it.density
                minimumSeparationAdjacentPx = MINIMUM_SEPARATION_ADJACENT_DP * displayDensity
                minimumSeparationOppositePx = MINIMUM_SEPARATION_OPPOSITE_DP * displayDensity
            }
        }
    }

    private fun validateCorner(point: PointF, ranges: CornerRange) =
        ranges.xRange.contains(point.x) && ranges.yRange.contains(point.y)

    /**
     * Corners are checked in the order top-left, top-right, bottom-right, bottom-left, and &&
     * stops at the first corner outside its range.
     */
    internal fun validate(quadrilateral: Quadrilateral, maxBounds: Point, inset: PointF) =
        validateCorner(quadrilateral.topLeft, CropCorner.TOP_LEFT.determineRange(quadrilateral, maxBounds, inset))
                && validateCorner(quadrilateral.topRight, CropCorner.TOP_RIGHT.determineRange(quadrilateral, maxBounds, inset))
                && validateCorner(quadrilateral.bottomRight, CropCorner.BOTTOM_RIGHT.determineRange(quadrilateral, maxBounds, inset))
                && validateCorner(quadrilateral.bottomLeft, CropCorner.BOTTOM_LEFT.determineRange(quadrilateral, maxBounds, inset))

}
