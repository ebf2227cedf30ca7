package com.priverio.capturestandalone.util

import android.os.SystemClock

/**
 * Measures the time between successive [mark] calls and averages the last [sampleSize] intervals.
 * Until an interval has been measured, [average] is [startingDelay].
 */
class AverageIntervalTimer(private val sampleSize: Int, private val startingDelay: Long) {

    private val samples = ArrayDeque<Long>(sampleSize)
    private var lastMark: Long? = null

    /** Average interval in milliseconds. */
    val average: Long
        /**
         * Integer division truncates. There is no interval until the second mark.
         */
        @Synchronized get() = if (samples.isEmpty()) startingDelay else samples.sum() / samples.size

    @Synchronized
    fun mark() {
        // Monotonic clock, so changes to the wall clock cannot give negative intervals.
        val now = SystemClock.elapsedRealtime()
        // The first mark only sets the reference time.
        lastMark?.let { previous ->
            if (samples.size >= sampleSize) samples.removeFirst()
            samples.addLast(now - previous)
        }
        lastMark = now
    }
}
