package com.priverio.utils.math

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * @return The angle between this vector and other, in radians
 */
fun PointF.angleTo(other: PointF): Float {
    // Zero-length input divides by zero and gives NaN; rounding can also push the ratio just
    // beyond ±1, which also yields NaN.
    return kotlin.math.acos(dot(other) / (length() * other.length()))
}

fun determinant(v1: PointF, v2: PointF): Float {
    // The 2D cross product; its sign tells whether v2 lies counter-clockwise of v1.
    return v1.x * v2.y - v2.x * v1.y
}

/**
 * Calculates the distance to another point in this coordinate system.
 *
 * @return The distance, treating the origin like an ordinary Cartesian point.
 */
fun PointF.distanceTo(other: PointF): Float {
    return hypot(x - other.x, y - other.y)
}

/**
 * Calculates the orthogonal distance from this to the line through the passed points. If the given [start] and
 * [end] points are the same, this calculation returns [Float.NaN].
 *
 * @param start The first point of the line to get the distance to from this.
 * @param end The second point of the line to get the distance to from this.
 */
fun PointF.distanceToLine(start: PointF, end: PointF): Float {
    val x0 = x
    val y0 = y
    val x1 = start.x
    val y1 = start.y
    val x2 = end.x
    val y2 = end.y

    // The numerator is twice the triangle area of the three points; dividing by the base length
    // gives the height, e.g. (0,1) to the line (0,0)-(2,0) is 2 / 2 = 1.
    return abs(x2 * y1 + (x0 * (y2 - y1) - y0 * (x2 - x1)) - y2 * x1) / sqrt((y2 - y1).pow(2) + (x2 - x1).pow(2))
}

/**
 * @return The dot product of two vectors
 */
fun PointF.dot(other: PointF): Float {
    return x * other.x + y * other.y
}

fun PointF.toUnitVector(): PointF {
    // Holds the reciprocal of the length; (3,4) gives 1/5 and becomes (0.6, 0.8). A zero vector
    // yields infinity and a NaN result.
    val length = sqrt( 1 / (x.pow(2) + y.pow(2)))
    return PointF(x * length, y * length)
}
