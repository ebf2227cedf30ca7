package app.camera;

import android.hardware.Camera;

/** Front camera profile. */
 public final class FrontCameraProfile implements CameraProfile {

    @Override
    public final int getCameraFacing() {
        // Start() opens the first camera whose facing matches this value.
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * @return 1280x720 for the front camera
     */
    @Override
    public final Resolution getPictureResolution() {
        // Front sizes are smaller than the back profile's 1920x1080 and 1280x720.
        return new Resolution(1280, 720);
    }

    /**
     * @return 640x480 for the front camera
     */
    @Override
    public final Resolution getPreviewResolution() {
        return new Resolution(640, 480);
    }

    /**
     * @return true for the front camera
     */
    @Override
    public final boolean isFrontFacing() {
        return true;
    }

    /**
     * @return false for front-camera
     */
    @Override
    public final boolean isBackFacing() {
        return false;
    }

    /**
     * @return 0.12 being offset ratio for front-camera
     */
    @Override
    public final float getOffsetRatio() {
        // The only profile with a non-zero offset ratio; the back profile returns 0.
        return 0.12F;
    }
}
