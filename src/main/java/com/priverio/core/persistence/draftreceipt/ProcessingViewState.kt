package com.priverio.core.persistence.draftreceipt

/**
* View state of the receipt processing.
*/

enum class ProcessingViewState {
    /**
     * Not referenced by the draft receipt storage shown here.
     */
    UNKNOWN,
    COMPLETE,
    PROCESSING,
    PROCESSING_SLOW,
    UNABLE_TO_PROCESS,
    ERROR,
    OFFLINE_MODE_ON
}
