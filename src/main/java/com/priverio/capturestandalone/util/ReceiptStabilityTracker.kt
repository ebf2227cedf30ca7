/*
 * Scores how steadily a four-corner shape holds still across successive checkQuad calls, as a
 * confidence from 0 to 1. Shapes with adjacent corners too close are rejected and clear the
 * streak. Others are compared corner by corner with the previous accepted shape, and the run of
 * close matches is scaled between the two thresholds.
 */
package com.priverio.capturestandalone.util

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt

internal class ReceiptStabilityTracker(
        private val minAcceptanceThreshold: Int = DEFAULT_RECEIPT_STABILITY_TRACK_THRESHOLD,
        private val minConfidenceThreshold: Int = DEFAULT_RECEIPT_STABILITY_CAPTURE_THRESHOLD,
        private val maxInternalPointSeparation: Float = DEFAULT_QUAD_INTERNAL_DISTANCE_THRESHOLD,
        private val maxInterShapeSeparation: Float = DEFAULT_INTER_QUAD_DISTANCE_THRESHOLD
) {

    private var consecutiveSimilarQuads: Int = 0
    // Zeroed quad used until the first quad is checked
    private var lastQuad: Array<PointF> = Array(4) { PointF(0f, 0f) }

    companion object {
        const val DEFAULT_RECEIPT_STABILITY_TRACK_THRESHOLD = 4
        const val DEFAULT_RECEIPT_STABILITY_CAPTURE_THRESHOLD = 12
        private const val DEFAULT_QUAD_INTERNAL_DISTANCE_THRESHOLD = 50f
        private const val DEFAULT_INTER_QUAD_DISTANCE_THRESHOLD = 200f
    }

    private fun PointF.distanceFrom(other: PointF): Float =
            sqrt((this.x - other.x).pow(2) + (this.y - other.y).pow(2))

    internal fun reset(to: Int = 0) {
        consecutiveSimilarQuads = to
    }

    internal fun checkQuad(quad: Array<PointF>): Float {
        // Indices wrap with modulo, so the last corner is paired with the first; one pair closer
        // than the limit rejects the whole shape.
        val quadPointsDistantEnough = quad.foldIndexed(true) { index, acc, point ->
            val nextPoint = quad[(index + 1) % quad.size]
            acc && point.distanceFrom(nextPoint) >= maxInternalPointSeparation
        }

        if (!quadPointsDistantEnough) {
            consecutiveSimilarQuads = 0
            return 0f
        }

        // Corners are matched by index, so corner order must stay the same between frames.
        val quadProximity = quad.foldIndexed(true) { index, acc, point ->
            acc && point.distanceFrom(lastQuad[index]) < maxInterShapeSeparation
        }
        consecutiveSimilarQuads = consecutiveSimilarQuads.run {
            if (quadProximity) {
                plus(1)
            } else 0
        }
        lastQuad = quad

        // With defaults 4 and 12, a streak of 8 gives (8 - 4) / 8 = 0.5; streaks up to 4 give 0,
        // and 12 or more give 1.
        return ((consecutiveSimilarQuads - minAcceptanceThreshold) /
                (minConfidenceThreshold - minAcceptanceThreshold).toFloat())
                .coerceIn(0f, 1f)
    }
}
