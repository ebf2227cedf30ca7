package app.camera;

/**
 * Fixed settings of a camera type.
 */
 public interface CameraProfile {

    /**
     * Facing of the camera to open.
     *
     * @return Camera facing value
     */
    public int getCameraFacing();

    /**
     * Larger resolution of the profile.
     *
     * @return Picture resolution
     */
    public Resolution getPictureResolution();

    /**
     * Smaller resolution of the profile.
     *
     * @return Preview resolution
     */
    public Resolution getPreviewResolution();

    /**
     * @return true for the front camera profile
     */
    public boolean isFrontFacing();

    /**
     * @return true for the back camera profile
     */
    public boolean isBackFacing();

    /**
     * @return float value indicating the offset ratio
     */
    public float getOffsetRatio();
}
