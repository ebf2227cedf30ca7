/*
 * Pairs an original's format with an optional URL, defaulting to UNKNOWN and null.
 */
package com.priverio.rest.model.receipt.data

import java.net.URL

data class Original (
    var format: OriginalFormat = OriginalFormat.UNKNOWN,
    var url: URL? = null
)
