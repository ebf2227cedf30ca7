/*
 * Turns a stream of touch events into four-way fling callbacks. The owner forwards each
 * MotionEvent to onTouchEvent, which feeds a GestureDetector whose fling callback hands the start
 * and end events to processFling. That method measures the displacement between them and calls the
 * subclass's onFling only when both distance and speed pass the thresholds.
 */
package com.priverio.capturestandalone.views

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

abstract class SwipeDetector(
    context: Context,
    private val swipeDistanceThreshold: Int = DEFAULT_SWIPE_THRESHOLD,
    private val swipeVelocityThreshold: Int = DEFAULT_SWIPE_VELOCITY_THRESHOLD
) {

    companion object {
        private const val DEFAULT_SWIPE_THRESHOLD = 200
        private const val DEFAULT_SWIPE_VELOCITY_THRESHOLD = 100
    }

    enum class FlingDirection {
        UP, DOWN, LEFT, RIGHT
    }

    abstract fun onFling(direction: FlingDirection)

    private val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return processFling(e1, e2, velocityX, velocityY)
            }
        })

    private fun processFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val deltaX = (e1?.x?.let { x1 -> e2?.x?.let { x2 -> x2 - x1 } }) ?: 0f
        val absDeltaX = abs(deltaX)
        val deltaY = (e1?.y?.let { y1 -> e2?.y?.let { y2 -> y2 - y1 } }) ?: 0f
        val absDeltaY = abs(deltaY)
        val flingDetected: Boolean
        when {
            // Horizontal wins only when it is strictly longer than vertical; with the defaults,
            // deltaX -250, deltaY 40 and velocityX -300 give LEFT.
            absDeltaX > absDeltaY &&
                    absDeltaX > swipeDistanceThreshold &&
                    abs(velocityX) > swipeVelocityThreshold -> {
                // Process horizontal fling
                onFling(if (deltaX > 0) FlingDirection.RIGHT else FlingDirection.LEFT)
                flingDetected = true
            }

            // Screen y grows downward, so a positive deltaY reports DOWN; a missing start event
            // leaves both deltas at 0, so no fling is reported.
            absDeltaY > swipeDistanceThreshold &&
                    abs(velocityY) > swipeVelocityThreshold -> {
                // Process vertical fling
                onFling(if (deltaY > 0) FlingDirection.DOWN else FlingDirection.UP)
                flingDetected = true
            }

            else -> {
                flingDetected = false
            }
        }

        // The result tells GestureDetector whether the fling was handled.
        return flingDetected
    }

    internal fun onTouchEvent(ev: MotionEvent?): Boolean =
        gestureDetector.onTouchEvent(ev!!)
}
