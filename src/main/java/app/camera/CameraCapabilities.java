package app.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Camera settings and supported values.
 */
 public final class CameraCapabilities {

    /** The supported preview sizes. */
    public List<Resolution> previewSizes;
    /** The supported picture sizes. */
    public List<Resolution> pictureSizes;
    /** The supported flash modes. */
    public List<String> flashModes;
    /** The supported focus modes. */
    public List<String> focusModes;
    /** The flash mode. */
    public String flashMode;
    /** The focus mode. */
    public String focusMode;
    /** The rotation. */
    public int rotation = Integer.MIN_VALUE;
    /** The preview size. */
    public Resolution previewSize;
    /** The picture size. */
    public Resolution pictureSize;
    /** The preview format. */
    public int previewFormat;
    /** The picture format. */
    public int pictureFormat;
    /** The JPEG quality. */
    public int jpegQuality;
    /** The extra parameters. */
    public JSONObject extraParams = new JSONObject();

    /** Instantiate with Camera.Parameters (actual native camera settings). */
    public CameraCapabilities(final Camera.Parameters params) {
        // Each of these reads goes straight to the native parameters; flash and focus lists may be
        // null on devices without those features.
        this.previewSizes = toResolutions(params.getSupportedPreviewSizes());
        this.pictureSizes = toResolutions(params.getSupportedPictureSizes());
        this.flashModes = params.getSupportedFlashModes();
        this.focusModes = params.getSupportedFocusModes();
        this.flashMode = params.getFlashMode();
        this.focusMode = params.getFocusMode();
        final Camera.Size previewSize = params.getPreviewSize();
        // Sizes are copied into Resolution so the object no longer depends on the Camera.Size
        // instances.
        this.previewSize = new Resolution(previewSize.width, previewSize.height);
        final Camera.Size pictureSize = params.getPictureSize();
        this.pictureSize = new Resolution(pictureSize.width, pictureSize.height);
        this.previewFormat = params.getPreviewFormat();
        this.pictureFormat = params.getPictureFormat();
        this.jpegQuality = params.getJpegQuality();
    }

    /**
     * Utility constructor for when we already have the list of the supported preview
     * sizes, picture sizes, flash modes and focus modes.
     */
    public CameraCapabilities(
            final List<Resolution> previewSizes,
            final List<Resolution> pictureSizes,
            final List<String> flashModes,
            final List<String> focusModes) {

        // Lists are stored as given, so later changes to them by the caller show through here.
        this.previewSizes = previewSizes;
        this.pictureSizes = pictureSizes;
        this.flashModes = flashModes;
        this.focusModes = focusModes;

        // Each current value defaults to the first list entry; with an empty list it stays null,
        // and applySettings then skips flash and focus but would fail on a null size.
        if (!flashModes.isEmpty()) {
            this.flashMode = flashModes.get(0);
        }

        if (!focusModes.isEmpty()) {
            this.focusMode = focusModes.get(0);
        }

        if (!previewSizes.isEmpty()) {
            this.previewSize = previewSizes.get(0);
        }

        if (!pictureSizes.isEmpty()) {
            this.pictureSize = pictureSizes.get(0);
        }
    }

    /**
     * Utility method to convert Camera Size to Resolution objects.
     *
     * @param sizes Camera Size objects
     *
     * @return A list of Resolution objects
     */
    public static List<Resolution> toResolutions(final List<Camera.Size> sizes) {
        // A null sizes list throws here rather than returning an empty list.
        final ArrayList<Resolution> resolutions = new ArrayList<>();
        for (Camera.Size size : sizes) {
            resolutions.add(new Resolution(size.width, size.height));
        }
        return resolutions;
    }
}
