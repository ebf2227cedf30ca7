/*
 * Creates a new single-thread executor per call, so its tasks run one at a time.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object AnalyzerExecutorFactory : () -> ExecutorService {

    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()

}
