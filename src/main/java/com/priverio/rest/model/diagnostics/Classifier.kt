/*
 * Pairs a field name with its classifier label and a log string.
 */
package com.priverio.rest.model.diagnostics

data class Classifier(
    val log: String,
    val field: String,
    val classifier: String
)
