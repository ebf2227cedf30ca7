/*
 * Holds one name-value pair of strings; both default to null.
 */
package com.priverio.rest.model.receipt.data

data class PropertiesItem(
    var name: String? = null,
    var value: String? = null
)
