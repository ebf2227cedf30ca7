package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

/** Camera options of a policy: the default capture mode ("auto" or "manual"). */
data class Camera(
    @SerializedName("frontendCameraCaptureDefault") val frontendCameraCaptureDefault: String? = null
) {
    /**
     * Null when the server sent no capture mode. Otherwise it is whatever fromMode maps the string
     * to.
     */
    val captureDefault: FrontendCameraCaptureDefaultField?
        get() = frontendCameraCaptureDefault?.let { FrontendCameraCaptureDefaultField.fromMode(it) }
}
