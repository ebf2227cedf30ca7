package app.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Interface implemented by any Camera class used by the SDK.
 */
 public interface CameraDevice {

    /**
     * Interface member that starts the camera.
     *
     */
    void start();

    /**
     * Interface member that fetches current active camera id.
     *
     * @return integer value indicating the camera id.
     */
    public int getCameraId();

    /** Interface member responsible for cancelling auto-focus. */
    public void cancelAutoFocus();

    /**
     * Interface member responsible for configuring the camera with auto-focus.
     *
     * @param callback Auto focus call back
     */
    public void autoFocus(Camera.AutoFocusCallback callback);

    /** Interface member responsible for starting the preview. */
    public void startPreview();

    /** Interface member responsible for stopping the preview. */
    public void stopPreview();

    /** Interface member responsible for releasing the camera object. */
    public void release();

    /**
     * Interface member responsible for applying camera parameters.
     *
     * @param caps Parameters to be used for configuring camera e.g. picture size, JPEG quality etc.
     */
    public void applySettings(CameraCapabilities caps);

    /**
     * Interface member responsible for getting the image frames out of preview video.
     *
     * @param frameListener Callback for getting notification about available frames.
     */
    public void setFrameListener(FrameListener frameListener);

    /**
     * Interface member responsible for setting the display orientation of the camera.
     *
     * @param orientation Rotation in degrees
     */
    public void setDisplayOrientation(final int orientation);

    /**
     * Interface member responsible for capturing the image by camera.
     *
     * @param pictureListener Event for notification of captured image.
     */
    public void takePicture(PictureListener pictureListener);

    /**
     * Interface member responsible for feeding screen with current camera selected.
     *
     * @param holder Camera screen visualization
     */
    public void setPreviewDisplay(SurfaceHolder holder) throws IOException;

    /**
     * Interface member fetching the current camera settings.
     *
     * @return Capability holding the current settings.
     */
    public CameraCapabilities getSettings();

    /**
     * Interface member fetching the profile of the camera in use.
     *
     * @return Profile for specific camera type for accessing camera specific properties
     */
    public CameraProfile getProfile();

    /** Interface member checking whether the camera is ready for use. */
    public boolean isPreviewing();
}
