/*
 * Mutable barcode entry with text and type, both nullable strings.
 */
package com.priverio.rest.model.receipt.data

data class BarcodesItem (
    var text: String? = null,
    var type: String? = null
)
