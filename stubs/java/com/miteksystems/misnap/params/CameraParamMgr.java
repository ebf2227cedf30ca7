// Stand-in for CameraParamMgr of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves): reads the camera/image settings from the job settings JSON the app
// puts in the capture intent, with the defaults below for settings it leaves out.
package com.miteksystems.misnap.params;

import org.json.JSONObject;

public class CameraParamMgr {
    static final int DEFAULT_IMAGE_QUALITY = 50;
    static final int DEFAULT_IMAGE_DIMENSION_MAX = 1600;

    private final JSONObject params;

    public CameraParamMgr(JSONObject params) {
        this.params = params != null ? params : new JSONObject();
    }

    /** JPEG quality (0-100) of the delivered image. */
    public int getImageQuality() {
        return Math.max(0, Math.min(100, params.optInt("MiSnapImageQuality", DEFAULT_IMAGE_QUALITY)));
    }

    /** Longest side, in pixels, of the delivered image. */
    public int getImageDimensionMax() {
        return params.optInt("MiSnapImageDimensionMax", DEFAULT_IMAGE_DIMENSION_MAX);
    }

    /** 1 to use the front camera, 0 for the back camera. */
    public int getUseFrontCamera() {
        return params.optInt("MiSnapUseFrontCamera", 0);
    }
}
