/*
 * Holds the result of the totals-add-up check as a plain String.
 */
package com.priverio.rest.model.diagnostics

data class ValidationStatusInfo (
    val validateTotalsAddUp: String
)
