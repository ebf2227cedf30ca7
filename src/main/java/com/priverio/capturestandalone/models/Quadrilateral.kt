package com.priverio.capturestandalone.models

import android.graphics.PointF

/**
 * Four corners of a receipt outline, in the order top-left, top-right, bottom-right, bottom-left.
 * The corner objects are owned by the quadrilateral and are moved in place by [updatePoints], so
 * subclasses may keep references to them. A corner at (-1, -1) stands for "not set yet".
 */
open class Quadrilateral(
    topLeft: PointF,
    topRight: PointF,
    bottomRight: PointF,
    bottomLeft: PointF
) {

    /**
     * Copies, so updatePoints and constrain never move a caller's PointF, and a caller's later
     * changes never move these corners.
     */
    val topLeft: PointF = PointF(topLeft.x, topLeft.y)
    val topRight: PointF = PointF(topRight.x, topRight.y)
    val bottomRight: PointF = PointF(bottomRight.x, bottomRight.y)
    val bottomLeft: PointF = PointF(bottomLeft.x, bottomLeft.y)

    /**
     * Takes the corners in order: top-left, top-right, bottom-right, bottom-left.
     */
    constructor(vararg points: PointF) : this(points[0], points[1], points[2], points[3])

    /** False while any corner still sits at the (-1, -1) placeholder. */
    val isInitialized: Boolean
        get() = asList().none { it.x == UNSET && it.y == UNSET }

    /**
     * PointF equals compares coordinates, so this is a value test, e.g. four corners all at (0, 0)
     * are the same.
     */
    val allPointsTheSame: Boolean
        get() = topLeft == topRight && topRight == bottomRight && bottomRight == bottomLeft

    /** Copies of the corners, top-left, top-right, bottom-right, bottom-left. */
    val asPointArray: Array<PointF>
        get() = arrayOf(
            PointF(topLeft.x, topLeft.y),
            PointF(topRight.x, topRight.y),
            PointF(bottomRight.x, bottomRight.y),
            PointF(bottomLeft.x, bottomLeft.y)
        )

    fun updatePoints(
        topLeft: PointF = this.topLeft,
        topRight: PointF = this.topRight,
        bottomRight: PointF = this.bottomRight,
        bottomLeft: PointF = this.bottomLeft
    ) {
        // Read all coordinates first, so an argument that is one of our own corners is not
        // overwritten before it is read.
        updatePoints(
            topLeft.x, topLeft.y,
            topRight.x, topRight.y,
            bottomRight.x, bottomRight.y,
            bottomLeft.x, bottomLeft.y
        )
    }

    /**
     * Goes through the PointF overload, which reads every coordinate before writing any, so
     * passing this quadrilateral itself is safe.
     */
    fun updatePoints(quadrilateral: Quadrilateral) = updatePoints(
        quadrilateral.topLeft,
        quadrilateral.topRight,
        quadrilateral.bottomRight,
        quadrilateral.bottomLeft
    )

    fun updatePoints(
        topLeftX: Float = topLeft.x,
        topLeftY: Float = topLeft.y,
        topRightX: Float = topRight.x,
        topRightY: Float = topRight.y,
        bottomRightX: Float = bottomRight.x,
        bottomRightY: Float = bottomRight.y,
        bottomLeftX: Float = bottomLeft.x,
        bottomLeftY: Float = bottomLeft.y
    ) {
        // All four corners are set before the single onPointsUpdated call, so subclasses never see
        // a half-updated outline.
        topLeft.set(topLeftX, topLeftY)
        topRight.set(topRightX, topRightY)
        bottomRight.set(bottomRightX, bottomRightY)
        bottomLeft.set(bottomLeftX, bottomLeftY)
        onPointsUpdated()
    }

    /**
     * Called after every change of the corners; subclasses refresh what they derive from them.
     */
    protected open fun onPointsUpdated() {}

    /** A plain quadrilateral with copies of the current corners. */
    fun copy(): Quadrilateral = Quadrilateral(topLeft, topRight, bottomRight, bottomLeft)

    /** Clamps every corner into [minX, maxX] x [minY, maxY]. */
    fun constrain(minX: Float, maxX: Float, minY: Float, maxY: Float) {
        // With bounds 0..100, a corner at (-5, 120) becomes (0, 100), and a (-1, -1) placeholder
        // becomes (0, 0) and then counts as set. coerceIn throws if minX > maxX or minY > maxY.
        asList().forEach { it.set(it.x.coerceIn(minX, maxX), it.y.coerceIn(minY, maxY)) }
        onPointsUpdated()
    }

    private fun asList() = listOf(topLeft, topRight, bottomRight, bottomLeft)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quadrilateral) return false
        return topLeft == other.topLeft && topRight == other.topRight &&
            bottomRight == other.bottomRight && bottomLeft == other.bottomLeft
    }

    /**
     * Goes by the corner coordinates, like equals, so the hash changes whenever the corners move.
     */
    override fun hashCode(): Int = asList().hashCode()

    override fun toString(): String =
        "Quadrilateral(topLeft=$topLeft, topRight=$topRight, bottomRight=$bottomRight, bottomLeft=$bottomLeft)"

    private companion object {
        /**
         * A corner counts as unset only when both coordinates are -1; (-1, 5) is a set corner.
         */
        const val UNSET = -1f
    }
}
