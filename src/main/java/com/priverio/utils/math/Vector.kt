package com.priverio.utils.math

import android.graphics.PointF
import com.priverio.utils.extensions.minus
import com.priverio.utils.extensions.plus
import com.priverio.utils.extensions.times

/**
 * A basic, Points-backed vector with a single direction, and a length.
 */
data class Vector(val start: PointF, val direction: PointF, val length: Float) {

    val end: PointF
        get() = start.plus(direction.times(length))

    /**
     * @return this.direction dot other
     */
    fun proj(other: Vector): Vector {
        // The new length is the signed length of other along this direction, so it can be negative
        // when the vectors point apart.
        return Vector(start, direction, direction.dot(other.direction.times(other.length)))
    }

    override fun toString(): String {
        return "$start + ($length * $direction)"
    }

    init {
        // The direction must be within 0.001 of unit length; fromPoints with equal points yields a
        // NaN direction and fails here.
        if (kotlin.math.abs(1f - direction.length()) > 0.001f) {
            throw IllegalArgumentException("direction must be a unit vector")
        }
    }

    companion object {

        /**
         * @return A [Vector] from pointStart to pointEnd
         */
        fun fromPoints(pointStart: PointF, pointEnd: PointF): Vector {
            // For (0,0) to (3,4): direction (0.6, 0.8), length 5.
            return Vector(pointStart, pointEnd.minus(pointStart).toUnitVector(), pointStart.distanceTo(pointEnd))
        }

        /**
         * @return A [Vector] from pointStart to pointEnd, and an invariant length of 1f.
         */
        fun unitFromPoints(pointStart: PointF, pointEnd: PointF): Vector {
            return Vector(pointStart, pointEnd.minus(pointStart).toUnitVector(), 1f)
        }
    }
}
