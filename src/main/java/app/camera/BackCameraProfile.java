package app.camera;

import android.hardware.Camera;

/** Back camera profile. */
public final class BackCameraProfile implements CameraProfile {

    /**
     * @return CAMERA_FACING_BACK
     */
    @Override
    public final int getCameraFacing() {
        // Start() opens the first camera whose facing matches this value.
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * @return 1920x1080 for the back camera
     */
    @Override
    public final Resolution getPictureResolution() {
        // Picture resolution is larger than the preview resolution returned below.
        return new Resolution(1920, 1080);
    }

    /**
     * @return 1280x720 for the back camera
     */
    @Override
    public final Resolution getPreviewResolution() {
        return new Resolution(1280, 720);
    }

    /**
     * @return false for the back camera
     */
    @Override
    public final boolean isFrontFacing() {
        return false;
    }

    /**
     * @return true for the back camera
     */
    @Override
    public final boolean isBackFacing() {
        return true;
    }

    /**
     * @return 0 being offset ratio for back-camera
     */
    @Override
    public final float getOffsetRatio() {
        // Zero offset ratio; the front profile returns 0.12 instead.
        return 0;
    }
}
