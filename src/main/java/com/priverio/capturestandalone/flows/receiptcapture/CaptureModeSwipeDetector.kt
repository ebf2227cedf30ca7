/*
 * Turns horizontal flings reported by the base SwipeDetector into tab changes on the capture-mode
 * tab bar.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.content.Context
import com.priverio.capturestandalone.util.selectNextTabIfPossible
import com.priverio.capturestandalone.util.selectPreviousTabIfPossible
import com.priverio.capturestandalone.views.CentringTabLayout
import com.priverio.capturestandalone.views.SwipeDetector

internal class CaptureModeSwipeDetector(
    private val tabLayout: CentringTabLayout,
    context: Context,
    fragment: ReceiptCaptureFragment
) : SwipeDetector(context) {

    override fun onFling(direction: FlingDirection) {
        when (direction) {
            // A leftward fling moves to the next tab and a rightward one to the previous tab; any
            // other direction is ignored.
            FlingDirection.LEFT -> tabLayout.selectNextTabIfPossible()
            FlingDirection.RIGHT -> tabLayout.selectPreviousTabIfPossible()
            else -> { /* Do nothing */
            }
        }
    }
}
