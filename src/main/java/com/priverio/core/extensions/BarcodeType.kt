package com.priverio.core.extensions

/** Barcode symbologies a [BarcodeExtension] can draw. */
enum class BarcodeType {
    QR_CODE,
    CODE_128,
    CODE_39,
    EAN_13,
    EAN_8,
    UPC_A,
    UPC_E,
    PDF_417,
    DATA_MATRIX,
    AZTEC,
    ITF,
    CODABAR;

    companion object {
        /** The type for a server name such as "code128" or "QR_CODE", or null when unknown. */
        @JvmStatic
        fun fromName(name: String?): BarcodeType? {
            // Underscores and hyphens are dropped and case is ignored, so "code-128", "CODE_128"
            // and "code128" all give CODE_128. A null name gives null.
            val key = name?.replace("_", "")?.replace("-", "")?.lowercase() ?: return null
            // No match, including an empty name, gives null.
            return values().firstOrNull { it.name.replace("_", "").lowercase() == key }
        }
    }
}
