/*
 * Offers each touch event to the swipe detector first and reports whether either handler consumed
 * it.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat

internal class CaptureModeTouchHandler(
    private val swipeDetector: CaptureModeSwipeDetector,
    private val scrollBlocker: GestureDetectorCompat
) : (MotionEvent) -> Boolean {

    override fun invoke(event: MotionEvent): Boolean {
        // Short-circuit: once the swipe detector returns true, the scroll blocker never sees that
        // event.
        return swipeDetector.onTouchEvent(event) || scrollBlocker.onTouchEvent(event)
    }

}
