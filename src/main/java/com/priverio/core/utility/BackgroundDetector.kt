package com.priverio.core.utility

/** Counts started activities of the module to know whether it is in the background. */
class BackgroundDetector {
    private var startedActivities = 0

    @Synchronized
    fun onActivityStarted() {
        startedActivities++
    }

    @Synchronized
    fun onActivityStopped() {
        if (startedActivities > 0) startedActivities--
    }

    @Synchronized
    fun isInBackground(): Boolean = startedActivities == 0
}
