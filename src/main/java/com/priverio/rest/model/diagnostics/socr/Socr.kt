/*
 * Immutable pairing of a Benchmark with an integer attempt count.
 */
package com.priverio.rest.model.diagnostics.socr

data class Socr(
    val benchmark: Benchmark,
    val attempts: Int
)
