/*
 * Immutable run record: start and end as strings, a list of ProcessingTime entries, and the engine
 * name.
 */
package com.priverio.rest.model.diagnostics.socr

import com.priverio.rest.model.diagnostics.ProcessingTime

data class Benchmark(
    val end: String,
    val start: String,
    val processingTimes: List<ProcessingTime>,
    val engine: String
)
