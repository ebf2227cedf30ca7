package com.priverio.core.persistence.draftreceipt

/**Queue state mapps to draft reciept state
 */
enum class DraftReceiptState private constructor(
    private vararg val represents: QueueState
) {
    /**
     * The receipt is initializing, queued, processing or incomplete
     */
    PENDING(
        QueueState.INITIALIZING,
        QueueState.QUEUED,
        QueueState.PROCESSING,
        QueueState.INCOMPLETE
    ),

    /**
     * The receipt failed or was stopped.
     */
    ERROR(QueueState.FAILED, QueueState.STOPPED),

    /**
     * Maps to no queue state, so fromQueueState never returns CREATED.
     */
    CREATED(),

    /**
     * Likewise not reachable from any queue state.
     */
    PENDING_META_DATA(),

    COMPLETED(QueueState.COMPLETED),

    /**
     * Default state
     */
    UNKNOWN();

    /**
     * A queue state listed under no constant, such as QueueState.UNKNOWN, falls back to UNKNOWN.
     */
    companion object {
        /**
         * Translates queue state to draft receipt base state
         * @param queueState QueueState to translate
         * @return an instance of DraftReceiptState
         */
        fun fromQueueState(queueState: QueueState?): DraftReceiptState
                = values().find {
            // The first constant in declaration order that lists the state wins.
            it.represents.contains(queueState)
        } ?: UNKNOWN
    }
}
