/*
 * Gathers the diagnostic output for one raw text: a Socr result plus lists of benchmarks, minimum
 * extractions and classifiers.
 */
package com.priverio.rest.model.diagnostics

import com.priverio.rest.model.diagnostics.socr.Socr

/**
 * The affinityAlgorithms and dataCleaners lists are List<Any>, so their elements carry no
 * compile-time type.
 */
data class Diagnostics(
    val rawText: String,
    val socr: Socr,
    val affinityAlgorithms: List<Any>,
    val dataCleaners: List<Any>,
    val benchmarks: List<Benchmark>,
    val minimumExtractions: List<MinimumExtraction>,
    val classifiers: List<Classifier>
)
