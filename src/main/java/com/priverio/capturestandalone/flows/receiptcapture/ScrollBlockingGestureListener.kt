/*
 * Consumes every scroll, so the detector using it reports scrolls as handled; other gestures keep
 * their defaults.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.view.GestureDetector
import android.view.MotionEvent

internal class ScrollBlockingGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Consume all scroll events
        return true
    }
}
