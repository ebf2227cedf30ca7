/*
 * Turns touch gestures on the crop view into moves of a CropQuadrilateral's corners or edges. A
 * down event picks the nearest of eight handles (four corners, four edge midpoints). Each later
 * move of the same pointer passes the handle's drag lambda the change since the previous event,
 * and that lambda writes new positions back through updatePoints. Corner drags are clamped to a
 * range from CropCornersValidator and to a 165-degree interior angle, and may also shift the two
 * adjacent corners. Edge drags move two corners together, limited by inset, outerBounds and the
 * minimum separation constants. The handler keeps the pointer id and the last and current
 * locations between events, so it must see every event of a gesture in order.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import com.priverio.capturestandalone.flows.crop.boundariesview.CropCornersValidator.minimumSeparationAdjacentPx
import com.priverio.capturestandalone.flows.crop.boundariesview.CropCornersValidator.minimumSeparationOppositePx
import com.priverio.utils.extensions.minus
import com.priverio.utils.extensions.minusAssign
import com.priverio.utils.extensions.plus
import com.priverio.utils.extensions.unaryMinus
import com.priverio.utils.math.Vector
import com.priverio.utils.math.angleTo
import com.priverio.utils.math.cot
import com.priverio.utils.math.csc
import com.priverio.utils.math.degreesToRad
import com.priverio.utils.math.determinant
import com.priverio.utils.math.distanceTo
import com.priverio.utils.math.radToDegrees
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * This class handles the touch events for interactions with the crop quadrilateral.
 *
 * You will need to call the [handleTouchEvent] method on every touch event performed on the view.
 *
 * The core logic of the class is found in the [TouchPoint.Companion.performCornerDragOperation] method.
 * Dragged points are limited by their positioning relative to the other corners (they can't get too close to each other)
 * and by the maximum interior angle of the quadrilateral.
 */
internal class CropTouchHandler(private val cropQuadrilateral: CropQuadrilateral) {

    /**
     * Id of the pointer whose movement drives the drag. It is null between gestures, and a move
     * event with it null is ignored.
     */
    private var touchEventPointerId: Int? = null

    /**
     * Read as maxBounds by the RIGHT and BOTTOM edge drags and passed to determineRange for
     * corners. No code here writes it, so it stays (-1, -1) unless the owner sets its x and y.
     */
    internal val outerBounds: Point = Point(-1, -1)
    internal var inset: PointF = PointF(0f, 0f)
        set(value) {
            // Copies the coordinates into the existing PointF, so the handler keeps its own
            // instance and later changes to the caller's object do not reach it.
            field.set(value)
        }

    /**
     * lastLocation and currentLocation hold the previous and newest touch position of the tracked
     * pointer. Between gestures both are reset to (-1, -1).
     */
    private var lastLocation = PointF(-1f, -1f)
    private var currentLocation = PointF(-1f, -1f)

    private var currentTouchPoint: TouchPoint? = null

    /**
     * Measures the distance from the touch to every handle's correspondingPoint and keeps the
     * smallest. TouchPoint has eight constants, so the result is never null here. A tie goes to
     * the constant declared first.
     */
    private fun determineClosestTouchPoint(toPoint: PointF): TouchPoint? {
        return TouchPoint.values().map { touchPoint ->
            touchPoint to toPoint.distanceTo(touchPoint.correspondingPoint(cropQuadrilateral))
        }.minByOrNull { (_, distanceTo) ->
            distanceTo
        }?.first
    }

    /**
     * Returns true only when a move was applied to the quadrilateral. It returns false for down,
     * up, cancel and a pointer switch, and null when no handle is active or the action is not
     * handled.
     */
    internal fun handleTouchEvent(event: MotionEvent): Boolean? {
        when (event.action) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Only corner handles carry cornerMagnification. For edge handles it is null, so
                // ending the gesture turns nothing off.
                currentTouchPoint?.cornerMagnification?.invoke(cropQuadrilateral, false)
                currentTouchPoint = null
                touchEventPointerId = null
                // -1 marks an unused location; nothing here reads the locations again before the
                // next ACTION_DOWN sets them.
                reset(lastLocation)
                reset(currentLocation)
                return false
            }
            MotionEvent.ACTION_DOWN -> {
                // Both locations start at the down position, so the first move's change is
                // measured from where the finger landed.
                currentLocation.set(event.x, event.y)
                lastLocation.set(currentLocation)
                touchEventPointerId = event.getPointerId(event.actionIndex)
                // A handle is picked however far the touch is from it, so a down anywhere on the
                // view grabs something. Magnification is switched on only for corners.
                currentTouchPoint = determineClosestTouchPoint(currentLocation).apply {
                    this?.cornerMagnification?.invoke(cropQuadrilateral, true)
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val touchPoint = currentTouchPoint
                val savedId = touchEventPointerId
                // Moves before a down, or after up or cancel, leave the handle or id null and fall
                // to the null branch.
                return if (touchPoint != null && savedId != null) {
                    val id = event.getPointerId(event.actionIndex)
                    val existingPointDown = id == savedId
                    // When a different pointer id is reported, tracking switches to it and both
                    // locations jump to its position without moving anything, so the gap between
                    // the two fingers is not applied as a drag.
                    if (!existingPointDown) {
                        touchEventPointerId = id
                        currentLocation.set(event.x, event.y)
                        lastLocation.set(currentLocation)
                        return false
                    }
                    // lastLocation must take the old current value before current is overwritten.
                    // The lambda then gets only this event's movement, not the movement since the
                    // gesture began.
                    lastLocation.set(currentLocation)
                    currentLocation.set(event.x, event.y)
                    touchPoint.performDragOperation(cropQuadrilateral, outerBounds, inset, lastLocation, currentLocation)
                    true
                } else {
                    null
                }
            }
        }
        // Any other action value falls through here and changes no state.
        return null
    }

    private fun reset(point: PointF) {
        point.set(-1f, -1f)
    }

    /**
     * One constant per draggable handle. performDragOperation applies a drag step,
     * correspondingPoint gives the handle's position for hit testing, and cornerMagnification is
     * set only by the four corners.
     */
    enum class TouchPoint(
        val performDragOperation: (
            cropQuadrilateral: CropQuadrilateral,
            maxBounds: Point,
            inset: PointF,
            lastDragLocation: PointF,
            currentDragLocation: PointF
        ) -> Unit,
        val correspondingPoint: (CropQuadrilateral) -> PointF,
        val cornerMagnification: ((CropQuadrilateral, Boolean) -> Unit)? = null
    ) {
        /**
         * For each corner, neighbour A and B are its two adjacent corners and oppositeCorner is
         * the diagonal one. Each point is paired with the updatePoints call that replaces it. Here
         * A is bottomLeft and B is topRight.
         */
        TOP_LEFT(
            performDragOperation = { cropQuadrilateral, maxBounds, inset, lastDragLocation, currentDragLocation ->
                val range = CropCornersValidator.CropCorner.TOP_LEFT.determineRange(cropQuadrilateral, maxBounds, inset)
                performCornerDragOperation(
                    pointToMoveAndUpdateMethod = cropQuadrilateral.topLeft to {
                        cropQuadrilateral.updatePoints(topLeft = it)
                    },
                    neighbourAAndUpdateMethod = cropQuadrilateral.bottomLeft to {
                        cropQuadrilateral.updatePoints(bottomLeft = it)
                    },
                    neighbourBAndUpdateMethod = cropQuadrilateral.topRight to {
                        cropQuadrilateral.updatePoints(topRight = it)
                    },
                    oppositeCorner = cropQuadrilateral.bottomRight,
                    lastDragLocation = lastDragLocation,
                    currentDragLocation = currentDragLocation,
                    cornerRange = range
                )
            },
            correspondingPoint = { it.topLeft },
            cornerMagnification = { cropQuadrilateral, on ->
                cropQuadrilateral.showCornerMagnification(cropQuadrilateral.topLeft, on)
            }
        ),
        /**
         * Neighbours are topLeft (A) and bottomRight (B); the opposite corner is bottomLeft.
         */
        TOP_RIGHT(
            performDragOperation = { cropQuadrilateral, maxBounds, inset, lastDragLocation, currentDragLocation ->
                val range = CropCornersValidator.CropCorner.TOP_RIGHT.determineRange(cropQuadrilateral, maxBounds, inset)
                performCornerDragOperation(
                    pointToMoveAndUpdateMethod = cropQuadrilateral.topRight to {
                        cropQuadrilateral.updatePoints(topRight = it)
                    },
                    neighbourAAndUpdateMethod = cropQuadrilateral.topLeft to {
                        cropQuadrilateral.updatePoints(topLeft = it)
                    },
                    neighbourBAndUpdateMethod = cropQuadrilateral.bottomRight to {
                        cropQuadrilateral.updatePoints(bottomRight = it)
                    },
                    oppositeCorner = cropQuadrilateral.bottomLeft,
                    lastDragLocation = lastDragLocation,
                    currentDragLocation = currentDragLocation,
                    cornerRange = range
                )
            },
            correspondingPoint = { it.topRight },
            cornerMagnification = { cropQuadrilateral, on ->
                cropQuadrilateral.showCornerMagnification(cropQuadrilateral.topRight, on)
            }
        ),
        /**
         * Neighbours are topRight (A) and bottomLeft (B); the opposite corner is topLeft.
         */
        BOTTOM_RIGHT(
            performDragOperation = { cropQuadrilateral, maxBounds, inset, lastDragLocation, currentDragLocation ->
                val range = CropCornersValidator.CropCorner.BOTTOM_RIGHT.determineRange(cropQuadrilateral, maxBounds, inset)
                performCornerDragOperation(
                    pointToMoveAndUpdateMethod = cropQuadrilateral.bottomRight to {
                        cropQuadrilateral.updatePoints(bottomRight = it)
                    },
                    neighbourAAndUpdateMethod = cropQuadrilateral.topRight to {
                        cropQuadrilateral.updatePoints(topRight = it)
                    },
                    neighbourBAndUpdateMethod = cropQuadrilateral.bottomLeft to {
                        cropQuadrilateral.updatePoints(bottomLeft = it)
                    },
                    oppositeCorner = cropQuadrilateral.topLeft,
                    lastDragLocation = lastDragLocation,
                    currentDragLocation = currentDragLocation,
                    cornerRange = range
                )
            },
            correspondingPoint = { it.bottomRight },
            cornerMagnification = { cropQuadrilateral, on ->
                cropQuadrilateral.showCornerMagnification(cropQuadrilateral.bottomRight, on)
            }
        ),
        /**
         * Neighbours are bottomRight (A) and topLeft (B); the opposite corner is topRight.
         */
        BOTTOM_LEFT(
            performDragOperation = { cropQuadrilateral, maxBounds, inset, lastDragLocation, currentDragLocation ->
                val range = CropCornersValidator.CropCorner.BOTTOM_LEFT.determineRange(cropQuadrilateral, maxBounds, inset)
                performCornerDragOperation(
                    pointToMoveAndUpdateMethod = cropQuadrilateral.bottomLeft to {
                        cropQuadrilateral.updatePoints(bottomLeft = it)
                    },
                    neighbourAAndUpdateMethod = cropQuadrilateral.bottomRight to {
                        cropQuadrilateral.updatePoints(bottomRight = it)
                    },
                    neighbourBAndUpdateMethod = cropQuadrilateral.topLeft to {
                        cropQuadrilateral.updatePoints(topLeft = it)
                    },
                    oppositeCorner = cropQuadrilateral.topRight,
                    lastDragLocation = lastDragLocation,
                    currentDragLocation = currentDragLocation,
                    cornerRange = range
                )
            },
            correspondingPoint = { it.bottomLeft },
            cornerMagnification = { cropQuadrilateral, on ->
                cropQuadrilateral.showCornerMagnification(
                    cropQuadrilateral.bottomLeft,
                    on
                )
            }
        ),
        /**
         * Moves topLeft and topRight by the same vertical amount. The upper limit keeps each top
         * corner the adjacent separation above the bottom corner below it and the opposite
         * separation above the diagonal one, and is clamped to at least 0. The lower limit stops
         * the higher corner at inset.y and is clamped to at most 0, so coerceIn never gets an
         * inverted range. Example: inset.y 20, topLeft.y 100, topRight.y 120 gives a lower limit
         * of -80, so a drag of -100 puts the corners at 20 and 140.
         */
        TOP(
            performDragOperation = { cropQuadrilateral, _, inset, lastDragLocation, currentDragLocation ->
                val yTranslation = currentDragLocation.y - lastDragLocation.y
                val bottomYLimit = min(
                    cropQuadrilateral.bottomLeft.y - minimumSeparationAdjacentPx,
                    cropQuadrilateral.bottomRight.y - minimumSeparationOppositePx
                )
                val bottomYLimitOpposite = min(
                    cropQuadrilateral.bottomRight.y - minimumSeparationAdjacentPx,
                    cropQuadrilateral.bottomLeft.y - minimumSeparationOppositePx
                )
                val topYLimit = min(
                    bottomYLimit - cropQuadrilateral.topLeft.y,
                    bottomYLimitOpposite - cropQuadrilateral.topRight.y
                ).coerceAtLeast(0f)
                val topYLimitOpposite = (0 + inset.y - min(
                    cropQuadrilateral.topLeft.y,
                    cropQuadrilateral.topRight.y
                )).coerceAtMost(0f)
                val actualTranslation = yTranslation.coerceIn(topYLimitOpposite, topYLimit)
                cropQuadrilateral.updatePoints(
                    topLeftY = cropQuadrilateral.topLeft.y + actualTranslation,
                    topRightY = cropQuadrilateral.topRight.y + actualTranslation
                )
            },
            correspondingPoint = { it.topMidpoint }
        ),
        /**
         * Moves topRight and bottomRight by the same horizontal amount. The positive limit stops
         * the rightmost of the two at maxBounds.x minus inset.x. The negative limit keeps each
         * right corner the required separations to the right of the left corners. Example:
         * maxBounds.x 1000, inset.x 20, topRight.x 950, bottomRight.x 900 gives a limit of 30, so
         * a drag of +50 moves both by 30.
         */
        RIGHT(
            performDragOperation = { cropQuadrilateral, maxBounds, inset, lastDragLocation, currentDragLocation ->
                val xTranslation = currentDragLocation.x - lastDragLocation.x
                val rightXLimit = (maxBounds.x + 0 - inset.x - max(
                    cropQuadrilateral.topRight.x,
                    cropQuadrilateral.bottomRight.x
                )).coerceAtLeast(0f)
                val rightXLimitOpposite = max(
                    cropQuadrilateral.topLeft.x + minimumSeparationAdjacentPx,
                    cropQuadrilateral.bottomLeft.x + minimumSeparationOppositePx
                )
                val leftXLimit = max(
                    cropQuadrilateral.bottomLeft.x + minimumSeparationAdjacentPx,
                    cropQuadrilateral.topLeft.x + minimumSeparationOppositePx
                )
                val leftXLimitOpposite = max(
                    rightXLimitOpposite - cropQuadrilateral.topRight.x,
                    leftXLimit - cropQuadrilateral.bottomRight.x
                ).coerceAtMost(0f)
                val actualTranslation = xTranslation.coerceIn(leftXLimitOpposite, rightXLimit)
                cropQuadrilateral.updatePoints(
                    topRightX = cropQuadrilateral.topRight.x + actualTranslation,
                    bottomRightX = cropQuadrilateral.bottomRight.x + actualTranslation
                )
            },
            correspondingPoint = { it.rightMidpoint }
        ),
        /**
         * Mirror of TOP for bottomLeft and bottomRight. The downward limit stops the lower corner
         * at maxBounds.y minus inset.y. The upward limit keeps each bottom corner the adjacent and
         * opposite separations below the top corners. Both limits are clamped on their side of
         * zero.
         */
        BOTTOM(
            performDragOperation = { cropQuadrilateral, maxBounds, inset, lastDragLocation, currentDragLocation ->
                val yTranslation = currentDragLocation.y - lastDragLocation.y
                val bottomYLimit = (maxBounds.y + 0 - inset.y - max(
                    cropQuadrilateral.bottomLeft.y,
                    cropQuadrilateral.bottomRight.y
                )).coerceAtLeast(0f)
                val bottomYLimitOpposite = max(
                    cropQuadrilateral.topLeft.y + minimumSeparationAdjacentPx,
                    cropQuadrilateral.topRight.y + minimumSeparationOppositePx
                )
                val topYLimit = max(
                    cropQuadrilateral.topRight.y + minimumSeparationAdjacentPx,
                    cropQuadrilateral.topLeft.y + minimumSeparationOppositePx
                )
                val topYLimitOpposite = max(
                    bottomYLimitOpposite - cropQuadrilateral.bottomLeft.y,
                    topYLimit - cropQuadrilateral.bottomRight.y
                ).coerceAtMost(0f)
                val actualTranslation = yTranslation.coerceIn(topYLimitOpposite, bottomYLimit)
                cropQuadrilateral.updatePoints(
                    bottomRightY = cropQuadrilateral.bottomRight.y + actualTranslation,
                    bottomLeftY = cropQuadrilateral.bottomLeft.y + actualTranslation
                )
            },
            correspondingPoint = { it.bottomMidpoint }
        ),
        /**
         * Mirror of TOP on the x axis for topLeft and bottomLeft. The rightward limit keeps them
         * the required separations left of the right corners. The leftward limit stops the
         * leftmost of the two at inset.x.
         */
        LEFT(
            performDragOperation = { cropQuadrilateral, _, inset, lastDragLocation, currentDragLocation ->
                val xTranslation = currentDragLocation.x - lastDragLocation.x
                val rightXLimit = min(
                    cropQuadrilateral.topRight.x - minimumSeparationAdjacentPx,
                    cropQuadrilateral.bottomRight.x - minimumSeparationOppositePx
                )
                val rightXLimitOpposite = min(
                    cropQuadrilateral.bottomRight.x - minimumSeparationAdjacentPx,
                    cropQuadrilateral.topRight.x - minimumSeparationOppositePx
                )
                val leftXLimit = min(
                    rightXLimit - cropQuadrilateral.topLeft.x,
                    rightXLimitOpposite - cropQuadrilateral.bottomLeft.x
                ).coerceAtLeast(0f)
                val leftXLimitOpposite = (0 + inset.x - min(
                    cropQuadrilateral.topLeft.x,
                    cropQuadrilateral.bottomLeft.x
                )).coerceAtMost(0f)
                val actualTranslation = xTranslation.coerceIn(leftXLimitOpposite, leftXLimit)
                cropQuadrilateral.updatePoints(
                    topLeftX = cropQuadrilateral.topLeft.x + actualTranslation,
                    bottomLeftX = cropQuadrilateral.bottomLeft.x + actualTranslation
                )
            },
            correspondingPoint = { it.leftMidpoint }
        ),
        ;

        companion object {

            /**
             * Used as the threshold for accepting a moved corner and its neighbours, and as the
             * target angle when constrainCornerToMaxInteriorAngle repositions a point.
             */
            private const val MAXIMUM_INTERIOR_ANGLE = 165f

            /**
             * Scratch points shared by every handler instance. Only calculateInteriorAngle writes
             * them, and it is synchronized so concurrent calls cannot mix their values.
             */
            val cia_dv_ta = PointF()
            val cia_dv_tb = PointF()
            val cia_dv_ab = PointF()
            val cia_dv_at = PointF()
            val cia_dv_ao = PointF()

            /**
             * - targetPoint to A is a vector v1
             * - targetPoint to B is a vector v2
             *
             * If the determinants of [(aToB), (aToTarget)] and [(aToB), (aToOpposite)] have the same sign:
             * - returns 360 - angle between v1 and v2.
             * else
             * - returns the angle between v1 and v2.
             */
            @Synchronized
            private fun calculateInteriorAngle(
                targetPoint: PointF,
                neighbourA: PointF,
                neighbourB: PointF,
                oppositeCorner: PointF
            ): Float {
                // Each scratch point is set to one endpoint and then has the other subtracted,
                // which gives the difference vector without allocating.
                cia_dv_ta.set(neighbourA)
                cia_dv_ta -= targetPoint
                cia_dv_ta.set(neighbourA)
                cia_dv_ta -= targetPoint
                cia_dv_tb.set(neighbourB)
                cia_dv_tb -= targetPoint
                cia_dv_ab.set(neighbourB)
                cia_dv_ab -= neighbourA
                cia_dv_at.set(targetPoint)
                cia_dv_at -= neighbourA
                cia_dv_ao.set(oppositeCorner)
                cia_dv_ao -= neighbourA
                // Angle at targetPoint between the directions to the two neighbours, as reported
                // by angleTo and converted to degrees.
                val angleBetweenSourceAndB = cia_dv_ta.angleTo(cia_dv_tb).radToDegrees()
                // A and B are the target's two neighbours, so AB is the diagonal that does not
                // touch the target. The signs of these determinants tell which side of AB the
                // target and the opposite corner lie on.
                val sourceInReferenceToA = determinant(cia_dv_ab, cia_dv_at)
                val oppositeInReferenceToA = determinant(cia_dv_ab, cia_dv_ao)
                // Same side means the target is folded inward past the diagonal, so the interior
                // angle is the reflex one. If only one determinant is zero the signs differ and
                // the plain angle is returned.
                return if (Math.signum(sourceInReferenceToA) == Math.signum(oppositeInReferenceToA)) {
                    360f - angleBetweenSourceAndB
                } else angleBetweenSourceAndB
            }

            private fun constrainCornerToMaxInteriorAngle(
                targetPoint: PointF,
                neighbourA: PointF,
                neighbourB: PointF,
                angleCausedByTargetPoint: Float
            ): PointF {
                // The new point stays on the line through projectionFoot along footToTarget. It
                // keeps its foot on the AB line and only its distance from that line changes.
                val ab = Vector.fromPoints(neighbourA, neighbourB)
                val aTarget = Vector.fromPoints(neighbourA, targetPoint)
                val projAtoTarget = ab.proj(aTarget)
                val projectionFoot = projAtoTarget.end
                val footToTarget = Vector.fromPoints(projectionFoot, targetPoint)
                val bToFoot = Vector.fromPoints(neighbourB, projectionFoot)
                val angle = MAXIMUM_INTERIOR_ANGLE.degreesToRad()
                // a is the length of the projection of A to target onto AB. b is the distance from
                // B to the projection foot.
                val a = projAtoTarget.length
                val b = bToFoot.length
                val cosecant = csc(angle)
                // Example with a = b = 100: the square root gives 200, newLengthA is about 3.864 ×
                // 200 − 373.2 ≈ 399.5, and newLengthB is about 0.5 × (399.5 − 373.2) ≈ 13.2. A
                // point 13.2 above the midpoint of a 200-long base sees that base at 165 degrees.
                val newLengthA = cosecant * sqrt(4 * a * b * sin(angle).pow(2) + (-a - b).pow(2) * cos(angle).pow(2)) + (a * cot(angle))
                val newLengthB = 0.5f * (newLengthA + b * cot(angle))
                // When the incoming angle is reflex, the target lies on the wrong side of AB, so
                // the direction is reversed to place the result back on the interior side.
                val newVectorAC = Vector(projectionFoot, if (angleCausedByTargetPoint > 180f) {
                    -footToTarget.direction
                } else footToTarget.direction, newLengthB)
                val newPointC = newVectorAC.end
                return newPointC
            }

            /**
             * Applies one drag step to a corner. If the moved corner would exceed the angle limit,
             * it is pulled back onto the limit. Otherwise it is accepted, and either adjacent
             * corner whose own angle now exceeds the limit is repositioned instead.
             */
            private fun performCornerDragOperation(
                pointToMoveAndUpdateMethod: Pair<PointF, (PointF) -> Unit>,
                neighbourAAndUpdateMethod: Pair<PointF, (PointF) -> Unit>,
                neighbourBAndUpdateMethod: Pair<PointF, (PointF) -> Unit>,
                oppositeCorner: PointF,
                lastDragLocation: PointF,
                currentDragLocation: PointF,
                cornerRange: CropCornersValidator.CornerRange
            ) {
                val (pointToMove, pointToMoveUpdate) = pointToMoveAndUpdateMethod
                val (neighbourA, neighbourAUpdate) = neighbourAAndUpdateMethod
                val (neighbourB, neighbourBUpdate) = neighbourBAndUpdateMethod
                // Adds this event's finger movement to the corner's current position, so the
                // corner keeps its offset from the finger rather than snapping to it.
                val newPointXY = pointToMove + (currentDragLocation - lastDragLocation)
                // The range clamp comes before the angle check, so the angle is measured for the
                // position that would actually be stored.
                newPointXY.x = newPointXY.x.coerceIn(cornerRange.xRange)
                newPointXY.y = newPointXY.y.coerceIn(cornerRange.yRange)
                val angle = calculateInteriorAngle(newPointXY, neighbourA, neighbourB, oppositeCorner)
                if (angle <= MAXIMUM_INTERIOR_ANGLE) {
                    pointToMoveUpdate.invoke(newPointXY)
                    // Seen from neighbour A, its neighbours are the moved corner and the opposite
                    // corner, and neighbour B is its opposite. The arguments are reordered to
                    // match.
                    val interiorAngleCausedByTargetPointA = calculateInteriorAngle(neighbourA, newPointXY, oppositeCorner, neighbourB)
                    if(interiorAngleCausedByTargetPointA > MAXIMUM_INTERIOR_ANGLE) {
                        // Only A moves here; the dragged corner keeps the position already
                        // written.
                        val constrainedA = constrainCornerToMaxInteriorAngle(neighbourA, newPointXY, oppositeCorner, interiorAngleCausedByTargetPointA)
                        neighbourAUpdate.invoke(constrainedA)
                    }
                    // Same check for neighbour B, whose neighbours are the opposite corner and the
                    // moved corner, with A as its opposite.
                    val interiorAngleCausedByTargetPointB = calculateInteriorAngle(neighbourB, oppositeCorner, newPointXY, neighbourA)
                    if(interiorAngleCausedByTargetPointB > MAXIMUM_INTERIOR_ANGLE) {
                        val constrainedB = constrainCornerToMaxInteriorAngle(neighbourB, oppositeCorner, newPointXY, interiorAngleCausedByTargetPointB)
                        neighbourBUpdate.invoke(constrainedB)
                    }
                    return
                }
                // The dragged corner itself breaks the limit, so it is moved onto the 165-degree
                // boundary relative to its neighbours. The neighbours are left unchanged in this
                // branch.
                val constrainedPoint = constrainCornerToMaxInteriorAngle(newPointXY, neighbourA, neighbourB, angle)
                pointToMoveUpdate.invoke(constrainedPoint)
            }
        }
    }
}
