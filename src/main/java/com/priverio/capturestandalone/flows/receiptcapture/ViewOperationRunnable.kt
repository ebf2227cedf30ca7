/*
 * Wraps a lambda so it can be passed wherever a Runnable is needed.
 */
package com.priverio.capturestandalone.flows.receiptcapture

internal class ViewOperationRunnable(private val viewOperations: () -> Unit) : Runnable {
    override fun run() = viewOperations()
}
