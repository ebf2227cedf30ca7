/*
 * Names one debug step and its optional parameters for display.
 */
package com.priverio.capturestandalone.flows.receiptcapture.receiptdetector

data class StepInfo(
    val stepName: String,
    val stepParams: Map<String, Any>? = null
)
