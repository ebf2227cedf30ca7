/*
 * Lists how fast a receipt is being processed. toString yields the lower-case text, and fromString
 * maps text back ignoring case, so "FAST" gives FAST and "quick" gives null.
 */
package com.priverio.core.persistence.draftreceipt

/**
 * How long the processing of a receipt is taking.
 */

enum class ProcessingTime(private val stateText: String) {
    UNKNOWN("unknown"),
    FAST("fast"),
    MEDIUM("medium"),
    SLOW("slow");

    override fun toString(): String {
        return stateText
    }

    companion object {
        fun fromString(value: String): ProcessingTime? {
            return values().find { it.stateText.equals(value, ignoreCase = true) }
        }
    }
}
