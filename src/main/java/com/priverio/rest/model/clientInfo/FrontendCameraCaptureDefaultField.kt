/*
 * Lists the two camera capture modes and maps each one to and from its lowercase text value.
 */
package com.priverio.rest.model.clientInfo

enum class FrontendCameraCaptureDefaultField(val mode: String) {
    MANUAL("manual"),
    AUTO("auto");

    override fun toString(): String {
        return mode
    }

    companion object {
        /**
         * Returns null for any text that matches no mode exactly, including a different letter
         * case.
         */
        fun fromMode(mode: String): FrontendCameraCaptureDefaultField? =
            FrontendCameraCaptureDefaultField.values().find { it.mode == mode }
    }
}
