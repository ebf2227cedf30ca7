/*
 * Mutable courier name and service level, both nullable strings.
 */
package com.priverio.rest.model.receipt.data

data class Courier (
    var name: String? = null,
    var serviceLevel: String? = null
)
