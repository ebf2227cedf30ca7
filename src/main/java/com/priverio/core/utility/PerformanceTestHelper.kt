package com.priverio.core.utility

import android.os.SystemClock
import android.util.Log

/** Marks user-visible milestones in the log (tag "SBPerformance") for timing runs. */
object PerformanceTestHelper {
    private const val TAG = "SBPerformance"

    @JvmStatic
    fun log(action: String) {
        Log.i(TAG, "$action at ${SystemClock.elapsedRealtime()} ms")
    }
}
