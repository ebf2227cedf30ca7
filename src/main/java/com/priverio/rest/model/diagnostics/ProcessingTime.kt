/*
 * Holds one named event, with its start and end kept as plain strings.
 */
package com.priverio.rest.model.diagnostics

data class ProcessingTime(
    val start: String,
    val end: String,
    val event: String
)
