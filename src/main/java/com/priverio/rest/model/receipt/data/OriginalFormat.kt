/*
 * Maps format code strings to original format constants.
 */
package com.priverio.rest.model.receipt.data

enum class OriginalFormat(val code: String?) {
        HTML("html"),
        IMAGE("image"),
        PDF("pdf"),
        TEXT("text"),
        UNKNOWN(null);
        companion object {
            /**
             * Comparison is exact and case-sensitive, so "PDF" returns UNKNOWN.
             */
            fun fromCode(code: String?):  OriginalFormat  =
                values().firstOrNull{it.code == code} ?: UNKNOWN
        }

}
