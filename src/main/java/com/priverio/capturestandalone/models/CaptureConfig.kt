package com.priverio.capturestandalone.models

import java.io.Serializable

/**
 * Settings & features of the CaptureActivity. **For simple applications, the default
 * instance of this object (`CaptureConfig()`) should be suitable for your use-case.**
 * Power-users creating bespoke capture experiences can finely tune which features
 * to enable/disable by constructing their own instances of this class. The constructor
 * parameter documentation contains information on what each configuration does.
 *
 * @param allowFlashToggling - (default: true): display the flash toggle button
 * @param defaultFlashMode - (default: [FlashMode.FLASH_MODE_AUTO]). Starting flash mode
 *
 * @param enableAutoCapture - (default: true): When false, auto-capture is not offered.
 * @param initialAutoCaptureState - (default: true) The auto-capture initial state.
 * Has no effect if [enableAutoCapture] is false.
 *
 * @param enableBlurDetection - (default: true). Enables detection of blurred captures.
 * @param enableFeedbackToast - (default: true). Displays informational toasts to the
 * user whenever capture conditions aren't optimal.
 *
 * @param enableGalleryImport - (default: true). Allows the user to select an image from the
 * gallery instead of using the capture camera.
 *
 * @param enableMultiPageCapture - (default: true). Allows collecting multiple receipt images.
 *
 * @param maxPages - (default: 3). The number of captured receipt images allowed during
 * multi-page capture.
 *
 * @param enableLongCapture - (default: true). Allows capturing long receipts.
 *
 * @param enableCrop - (default: true). Once the user successfully captures a photo for a receipt,
 * we will attempt to crop it to just include the receipt itself.
 *
 * @param enableSecureWindow - (default: false). Prevents taking screenshots of the CaptureActivity.
 *
 * @param attachLocationData - (default: false). Informs the library that location data
 * should be attached to the result.
 *
 * @param compressForSensibillApi - (default: true). When true, the SDK will attempt to compress
 * the final image(s) such that they are suitable for making requests against the Sensibill API.
 * Please note that this will result in degradation of image quality.
 */
data class CaptureConfig(
    val allowFlashToggling: Boolean = true,
    val defaultFlashMode: FlashMode = FlashMode.FLASH_MODE_AUTO,

    val enableAutoCapture: Boolean = true,
    val initialAutoCaptureState: Boolean = true,
    val enableBlurDetection: Boolean = true,
    val enableFeedbackToast: Boolean = true,
    val enableGalleryImport: Boolean = true,

    val enableMultiPageCapture: Boolean = true,
    val maxPages: Int = 3,

    val enableLongCapture: Boolean = true,

    val enableCrop: Boolean = true,

    val enableSecureWindow: Boolean = false,

    val attachLocationData: Boolean = false,

    val compressForSensibillApi: Boolean = true
) : Serializable {

    companion object {
        /**
         * Built lazily on first access and then shared; the class is an immutable data class, so
         * every reader sees the same default settings.
         */
        internal val DEFAULTS: CaptureConfig by lazy { CaptureConfig() }
    }

    /**
     * What value should we set via `ImageCaptureBuilder#setFlashMode`
     */
    internal val cameraXFlashMode: Int get() = defaultFlashMode.cameraXKey

}
