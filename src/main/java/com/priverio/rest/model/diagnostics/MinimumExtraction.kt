/*
 * Pairs a field name with its extracted result string and a log string.
 */
package com.priverio.rest.model.diagnostics

data class MinimumExtraction(
    val field: String,
    val result: String,
    val log: String
)
