package com.priverio.capturestandalone.models

/**
 * Values are re-encoded from CameraX to avoid leaking camera implementation.
 *
 * @param cameraXKey - what value denotes the FlashMode enum in
 *                     that framework
 */
enum class FlashMode(val cameraXKey: Int) {
    /**
     * Declaration order differs from key order; keys 0, 1 and 2 follow CameraX, not the order of
     * the constants.
     */
    FLASH_MODE_AUTO(0),
    FLASH_MODE_OFF(2),
    FLASH_MODE_ON(1);

    internal companion object {
        /**
         * Any key with no match, such as 5, falls back to FLASH_MODE_AUTO instead of throwing.
         */
        fun fromKey(key: Int): FlashMode =
            values().firstOrNull { it.cameraXKey == key } ?: FLASH_MODE_AUTO
    }
}
