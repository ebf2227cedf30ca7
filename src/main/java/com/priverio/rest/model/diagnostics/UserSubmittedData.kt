/*
 * Holds one value, the subtotal amount a user submitted, as a Double.
 */
package com.priverio.rest.model.diagnostics

data class UserSubmittedData (
    val subTotalAmount: Double
)
