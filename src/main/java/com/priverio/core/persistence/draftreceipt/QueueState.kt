package com.priverio.core.persistence.draftreceipt

/**
 * State of a receipt in the processing queue, identified by its lower-case text.
 */
enum class QueueState(private val stateText: String) {
    /**
     * The text is matched ignoring case by fromString and returned by toString.
     */
    UNKNOWN("unknown"),
    INITIALIZING("initializing"),
    QUEUED("queued"),
    PROCESSING("processing"),
    COMPLETED("completed"),
    FAILED("failed"),
    INCOMPLETE("incomplete"),
    STOPPED("stopped");

    override fun toString(): String {
        return stateText
    }

    companion object {
        /**
         * Returns null for unrecognised text, not UNKNOWN; "Queued" maps to QUEUED.
         */
        fun fromString(value: String): QueueState? {
            return values().firstOrNull {
                it.stateText.equals(value, ignoreCase = true)
            }
        }
    }
}
